// Stand-in for Material's TextInputLayout (not served here): only its nested interface.
package com.google.android.material.textfield;

public class TextInputLayout {
    public interface e_2 {
    }
}
