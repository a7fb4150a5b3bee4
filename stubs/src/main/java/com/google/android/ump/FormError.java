// Stand-in for UMP's FormError (not served here): the stand-in never fails, so it carries nothing.
package com.google.android.ump;

public class FormError {
}
