/*
 * Loads the regular, light and bold TrueType fonts once per PDF document and hands them to drawing
 * code through getters. Each font is embedded into the document given to the constructor, so one
 * instance serves only that document's pages.
 */
package com.zalrolin.sonar.plugins.report.pdf;

import com.zalrolin.sonar.plugins.report.util.PdfUtils;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;

public class Fonts {

    private final PDFont regularFont;
    private final PDFont lightFont;
    private final PDFont boldFont;

    /**
     * Uses the fonts bundled on the classpath under /static/fonts; an IOException from any load
     * aborts construction.
     */
    public Fonts(PDDocument document) throws IOException {
        this.regularFont = PdfUtils.getFont(document,"/static/fonts/Roboto-Regular.ttf");
        this.lightFont = PdfUtils.getFont(document,"/static/fonts/Roboto-Light.ttf");
        this.boldFont = PdfUtils.getFont(document,"/static/fonts/Roboto-Bold.ttf");
    }

    /**
     * Each path is a classpath resource; the arguments come in the order regular, bold, light,
     * which differs from the field order.
     */
    public Fonts(PDDocument document, String regularPath, String boldPath, String lightPath) throws IOException {
        this.regularFont = PdfUtils.getFont(document, regularPath);
        this.lightFont = PdfUtils.getFont(document, lightPath);
        this.boldFont = PdfUtils.getFont(document, boldPath);
    }

    public PDFont getRegularFont(){
        return regularFont;
    }

    public PDFont getBoldFont(){
        return boldFont;
    }

    public PDFont getLightFont(){
        return lightFont;
    }
}
