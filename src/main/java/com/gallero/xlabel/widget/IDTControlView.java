package com.gallero.xlabel.widget;

import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A control whose content can come from an input data type (XlabelData.getInputDataType):
 * 1 typed in, 2 a serial number (the last number in the content steps by transmutationValue on
 * every printed label), 3 a column of the template's Excel sheet (excelKey, one row per label).
 * Subclasses show and read the content through getControlViewContent / setControlViewContent,
 * which are not recorded as template edits.
 */
public abstract class IDTControlView extends BaseControlView {

    /**
     * The last run of digits in a content, and what follows it.
     */
    private static final Pattern LAST_NUMBER = Pattern.compile("(\\d+)(\\D*)$");

    /**
     * Starts as 1, typed in.
     */
    protected int inputDataType = 1;
    protected int transmutationValue = 1;
    protected String excelKey = "";

    /**
     * The content of serial index 0, kept while serial contents are shown.
     */
    private String transmutationBase = null;

    public IDTControlView(TemplatePageView templatePage) {
        super(templatePage);
    }

    abstract String getControlViewContent();

    abstract void setControlViewContent(String content);

    public int getInputDataType() {
        return inputDataType;
    }

    public void setInputDataType(final int inputDataType) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                IDTControlView.this.inputDataType = inputDataType;
            }
        });
    }

    /**
     * Whether the content has a number that a serial can count on.
     */
    public boolean hasTransmutationContent() {
        // find, not matches, because the number may be followed by non-digits. Content without a
        // digit gives false.
        return LAST_NUMBER.matcher(getControlViewContent()).find();
    }

    /**
     * Sets a new serial up to count by one from the number in the content.
     */
    public void initTransmutationContent() {
        // Set directly, not through runWithTemplateEdit, so it is not recorded as a template edit.
        transmutationValue = 1;
    }

    public int getTransmutationValue() {
        return transmutationValue;
    }

    public void setTransmutationValue(final int transmutationValue) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                IDTControlView.this.transmutationValue = transmutationValue;
            }
        });
    }

    /**
     * Shows the content of serial index step: the last number of the content at index 0 plus
     * step x transmutationValue, zero-padded to its width ("A009" at step 2, value 1: "A011").
     * Index 0 takes the shown content as the start, so after a print the next one goes on from
     * the number the page was left at.
     */
    public void transmutationContent(int step) {
        // Every step is counted from the stored base, not from the content the last step showed,
        // so steps can be shown in any order.
        if (step == 0 || transmutationBase == null) {
            transmutationBase = getControlViewContent();
        }
        Matcher matcher = LAST_NUMBER.matcher(transmutationBase);
        if (!matcher.find()) {
            return;
        }
        String digits = matcher.group(1);
        // BigInteger keeps long digit runs from overflowing. The product is taken in long, so a
        // large step times transmutationValue does not wrap as an int.
        BigInteger number = new BigInteger(digits).add(BigInteger.valueOf((long) step * transmutationValue));
        setControlViewContent(transmutationBase.substring(0, matcher.start(1))
                + String.format(Locale.US, "%0" + digits.length() + "d", number) + matcher.group(2));
    }

    /**
     * Shows the content of serial index 0 again, after printing or saving the cover.
     */
    public void resetContent() {
        if (transmutationBase != null) {
            setControlViewContent(transmutationBase);
            transmutationBase = null;
        }
    }

    public String getExcelKey() {
        return excelKey;
    }

    /**
     * Binds the control to an Excel column and shows that column's value of the current row.
     */
    public void setExcelKey(final String excelKey) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                IDTControlView.this.excelKey = excelKey;
                // The content changes inside the same edit task as the key.
                refreshExcelContent(templatePage.getExcelIndex());
            }
        });
    }

    /**
     * Unbinds the Excel column, until one is chosen again.
     */
    public void resetExcelKey() {
        // Not recorded as a template edit, and the shown content is left as it is.
        excelKey = "";
    }

    /**
     * Shows the value of the bound column in the given row (1-based). Without an Excel sheet
     * bound to the template the content stays as it is.
     */
    public void refreshExcelContent(int index) {
        if (templatePage.getExcelKeyData() != null) {
            setControlViewContent(templatePage.getExcelContent(excelKey, index));
        }
    }
}
