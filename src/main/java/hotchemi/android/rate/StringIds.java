package hotchemi.android.rate;

/**
 * String resource ids used by the rate dialog.
 */
public final class StringIds {

    /**
     * Fixed resource ids; they must match the generated resource table or the dialog shows wrong
     * text.
     */
    public static final int rate_dialog_cancel = 2131558511;
    /**
     * Each id follows the previous by one; changed resources can shift them all.
     */
    public static final int rate_dialog_message = 2131558512;
    public static final int rate_dialog_no = 2131558513;
    public static final int rate_dialog_ok = 2131558514;
    public static final int rate_dialog_title = 2131558515;
}
