// Stand-in for AndroidX's RemoteInput: the values of a notification's reply input.
package unnamed;

import android.os.Bundle;

import java.util.Set;

public class RemoteInputData {
    public final String resultKey;
    public final CharSequence label;
    public final CharSequence[] choices;
    public final boolean allowFreeFormInput;
    public final int editChoicesBeforeSending;
    public final Bundle extras;
    public final Set allowedDataTypes;

    /**
     * No check here; AndroidX throws when choice editing is enabled but free-form input is not.
     */
    public RemoteInputData(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput,
                           int editChoicesBeforeSending, Bundle extras, Set allowedDataTypes) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        this.editChoicesBeforeSending = editChoicesBeforeSending;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }
}
