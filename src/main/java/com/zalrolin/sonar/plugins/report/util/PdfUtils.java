/*
 * Static drawing helpers that put text, images and colored shapes onto a PDFBox page content
 * stream, plus the list of metric keys the report asks for. The fill color on the stream is the
 * shared state: shape helpers set a color, fill, and then reset to black, except drawRectangle.
 * Circles are built from four cubic Béziers, and coverage wedges come from createSmallArc under a
 * temporary translation. Text helpers pair beginText with endText in a finally block. Text and
 * icon helpers log and swallow IOExceptions, while shape helpers pass them to the caller.
 */
package com.zalrolin.sonar.plugins.report.util;

import com.zalrolin.sonar.plugins.report.pdf.Fonts;

import es.lornelio.api.SonarQubeProject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.util.Matrix;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PdfUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfUtils.class);

    /**
     * Most entries are an overall key followed by its new_ variant; Arrays.asList gives a
     * fixed-size list, so callers cannot add or remove keys.
     */
    public static final List<String> METRIC_KEYS = Arrays.asList(
            "reliability_rating", "new_reliability_rating",
            "bugs", "new_bugs",
            "security_rating", "new_security_rating",
            "vulnerabilities", "new_vulnerabilities",
            "security_hotspots", "new_security_hotspots",
            "sqale_rating", "new_maintainability_rating",
            "code_smells", "new_code_smells",
            "tests", "duplicated_blocks",
            "duplicated_lines_density", "new_duplicated_lines_density",
            "ncloc", "comment_lines_density",
            "violations", "coverage",
            "new_coverage",
            "blocker_violations", "new_blocker_violations",
            "critical_violations", "new_critical_violations",
            "function_complexity",
            "sqale_debt_ratio", "new_sqale_debt_ratio",
            "sqale_index", "duplicated_lines",
            "lines", "comment_lines"
    );

    private PdfUtils() {
    }

    /**
     * The path is resolved from the classpath root when it starts with "/", and PDType0Font.load
     * embeds a subset of the font into the given document.
     */
    public static PDType0Font getFont(final PDDocument document, final String path) throws IOException {
        return PDType0Font.load(document, PdfUtils.class.getResourceAsStream(path));
    }

    /**
     * Writes one header row at y=742 in the regular font at size 10: project name at x=53, branch
     * at x=314 and last-analysis text at x=458; a null name or date is skipped by drawText.
     */
    public static void generateSimpleHeader(final PDPageContentStream cs, final SonarQubeProject project, String branchName, Fonts fonts) throws IOException {
        LOGGER.trace("Generating simple header...");
        final String name = project.getName();
        final String date =  project.getLastAnalysis();
        drawText(cs, fonts.getRegularFont(), 10, name, 53, 742);
        drawText(cs, fonts.getRegularFont(), 10, date, 458, 742);
        // Without an explicit branch, the header shows the project's main branch.
        if(branchName==null){
            branchName = project.getMainBranch().getName();
        }
        drawText(cs, fonts.getRegularFont(), 10, branchName, 314, 742);
        LOGGER.trace("Header Done!");
    }

    /**
     * Downloads the image, re-encodes it as PNG bytes in memory so PDFBox can build an image
     * object from a byte array, then draws it scaled to width by height with its lower-left corner
     * at the given point. Any IOException, whether from network, decoding or drawing, is logged
     * and the page continues without the icon.
     */
    public static void drawIcon(final PDDocument document, final PDPageContentStream cs, final String iconStrUrl, final int ratingIconX, final int ratingIconY, final int width, final int height){
        try{
            final BufferedImage awtImage = ImageIO.read(new URL(iconStrUrl));
            final ByteArrayOutputStream baf = new ByteArrayOutputStream();
            ImageIO.write(awtImage, "PNG", baf);
            baf.flush();
            final byte[] imageInByte = baf.toByteArray();
            baf.close();
            PDImageXObject ratingIcon = PDImageXObject.createFromByteArray(document, imageInByte, "icon");
            cs.drawImage(ratingIcon, ratingIconX, ratingIconY, width, height);
        }catch (IOException  ioEx){
                LOGGER.error("Unable to draw icon in PDF",ioEx);
        }
    }

    /**
     * Same as the URL variant but starts from an image already in memory, so only encoding and
     * drawing can fail.
     */
    public static void drawIcon(final PDDocument document, final PDPageContentStream cs, final BufferedImage awtImage, final int ratingIconX, final int ratingIconY, final int width, final int height){
        try{
            final ByteArrayOutputStream baf = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(awtImage, "PNG", baf);
            baf.flush();
            final byte[] imageInByte = baf.toByteArray();
            baf.close();
            final PDImageXObject ratingIcon = PDImageXObject.createFromByteArray(document, imageInByte, "icon");
            cs.drawImage(ratingIcon, ratingIconX, ratingIconY, width, height);
        }catch (IOException  ioEx){
            LOGGER.error("Unable to draw icon in PDF",ioEx);
        }
    }

    /**
     * Draws a prebuilt image object; a null icon draws nothing, and draw errors are logged, not
     * thrown.
     */
    public static void drawIcon(final PDPageContentStream cs, final PDImageXObject icon, final int ratingIconX, final int ratingIconY, final int width, final int height){
        try{
            if(icon!=null) {
                cs.drawImage(icon, ratingIconX, ratingIconY, width, height);
            }
        }catch (IOException  ioEx){
            LOGGER.error("Unable to draw icon in PDF",ioEx);
        }
    }

    /**
     * Fills a disc colored by the rating letter A to E, on the green-to-red palette also used for
     * duplication bands and severities. A null rating draws nothing, and any other letter keeps
     * whatever fill color is already set.
     */
    public static void drawEmptyRatingCircle(final PDPageContentStream cs, final int x, final int y, final int r, final String rating) throws IOException {
        if(rating != null) {
            switch (rating) {
                case "A":
                    cs.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f);
                    break;
                case "B":
                    cs.setNonStrokingColor(0.71484375f, 0.8203125f, 0.2734375f);
                    break;
                case "C":
                    cs.setNonStrokingColor(0.890625f, 0.7421875f, 0.2578125f);
                    break;
                case "D":
                    cs.setNonStrokingColor(0.875f, 0.5078125f, 0.2265625f);
                    break;
                case "E":
                    cs.setNonStrokingColor(0.859375f, 0.1875f, 0.16796875f);
                    break;
                default:
                    // do nothing
            }
            // The path runs left, top, right, bottom, back to left; 0.5522848 is the standard
            // factor that places the control points on the tangents so each cubic is a near-round
            // quarter circle.
            cs.moveTo(x - r, y);
            cs.curveTo(x - r, y + 0.5522848f * r, x - 0.5522848f * r, y + r, x, y + r);
            cs.curveTo(x + 0.5522848f * r, y + r, x + r, y + 0.5522848f * r, x + r, y);
            cs.curveTo(x + r, y - 0.5522848f * r, x + 0.5522848f * r, y - r, x, y - r);
            cs.curveTo(x - 0.5522848f * r, y - r, x - r, y - 0.5522848f * r, x - r, y);
            cs.fill();
            // Later text and shapes can assume black fill after this call.
            cs.setNonStrokingColor(Color.BLACK);
        }
    }

    /**
     * Same disc construction as drawEmptyRatingCircle, but always blue and independent of any
     * rating.
     */
    public static void drawSizeRatingCircle(final PDPageContentStream cs, final int x, final int y, final int r) throws IOException {
        cs.setNonStrokingColor(0.30859375f, 0.625f, 0.82421875f);
        cs.moveTo(x - r, y);
        cs.curveTo(x - r, y + 0.5522848f * r, x - 0.5522848f * r, y + r, x, y + r);
        cs.curveTo(x + 0.5522848f * r, y + r, x + r, y + 0.5522848f * r, x + r, y);
        cs.curveTo(x + r, y - 0.5522848f * r, x + 0.5522848f * r, y - r, x, y - r);
        cs.curveTo(x - 0.5522848f * r, y - r, x - r, y - 0.5522848f * r, x - r, y);
        cs.fill();
        cs.setNonStrokingColor(Color.BLACK);
    }

    /**
     * Sets the band color for a duplicated-lines value and returns the radius of the center dot:
     * below 3 gives 0, 3 up to 5 gives 4, 5 up to 10 gives 8, 10 up to 20 gives 12, and 20 or more
     * gives 16, with lower bounds inclusive. For example, 7.5 picks the third color and returns 8.
     * The final return is reached only for NaN, because every comparison with NaN is false.
     */
    private static int setDuplicatedRatingColor(
            final PDPageContentStream cs, final Double duplicatedLines) throws IOException {
        if(duplicatedLines < 3){
            cs.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f);
            return 0;
        } else if(duplicatedLines >= 3 && duplicatedLines < 5) {
            cs.setNonStrokingColor(0.71484375f, 0.8203125f, 0.2734375f);
            return 4;
        } else if(duplicatedLines >= 5 && duplicatedLines < 10) {
            cs.setNonStrokingColor(0.890625f, 0.7421875f, 0.2578125f);
            return 8;
        } else if(duplicatedLines >= 10 && duplicatedLines < 20) {
            cs.setNonStrokingColor(0.875f, 0.5078125f, 0.2265625f);
            return 12;
        } else if(duplicatedLines >= 20) {
            cs.setNonStrokingColor(0.859375f, 0.1875f, 0.16796875f);
            return 16;
        }
        return 0;
    }

    /**
     * Fills with the current color and then resets to black, so callers must set the color before
     * each call.
     */
    private static void drawCircle(final PDPageContentStream cs,final int x, final int y, final int r) throws IOException {
        cs.moveTo(x - r, y);
        cs.curveTo(x - r, y + 0.5522848f * r, x - 0.5522848f * r, y + r, x, y + r);
        cs.curveTo(x + 0.5522848f * r, y + r, x + r, y + 0.5522848f * r, x + r, y);
        cs.curveTo(x + r, y - 0.5522848f * r, x + 0.5522848f * r, y - r, x, y - r);
        cs.curveTo(x - 0.5522848f * r, y - r, x - r, y - 0.5522848f * r, x - r, y);
        cs.fill();
        cs.setNonStrokingColor(Color.BLACK);
    }

    /**
     * Draws a solid rectangle filled with the specified color.
     *
     * @param cs     the content stream
     * @param x      lower-left x coordinate
     * @param y      lower-left y coordinate
     * @param width  rectangle width
     * @param height rectangle height
     * @param color  fill color
     */
    public static void drawRectangle(final PDPageContentStream cs, final int x, final int y, final int width, final int height, final Color color) throws IOException {
        // The fill color stays set to color afterwards; later black text needs its own color
        // change.
        cs.setNonStrokingColor(color);
        cs.addRect(x, y, width, height);
        cs.fill();
    }

    /**
     * Builds a ring-and-dot badge: a colored disc of radius r, a white disc of r-4 over it leaving
     * a 4-unit ring, then a colored center dot sized by the duplication band.
     */
    public static void drawDuplicatedRatingCircle(
            final PDPageContentStream cs, final int x, final int y, final int r, final Double duplicatedLines) throws IOException {
        setDuplicatedRatingColor(cs, duplicatedLines);
        drawCircle(cs,x, y, r);
        cs.setNonStrokingColor(Color.WHITE);
        drawCircle(cs,x, y, r-4);
        // The color must be set again because the previous drawCircle reset it to black; the
        // returned radius sizes the dot, and a value below 3 gives radius 0, leaving only the
        // ring.
        drawCircle(cs,x, y, setDuplicatedRatingColor(cs, duplicatedLines));
    }

    /**
     * The font size is r*5/4 in integer math, so r=12 gives 15 and r=10 gives 12 (12.5 truncated);
     * the letter is drawn in white over the colored disc.
     */
    public static void drawRatingCircle(final PDPageContentStream cs, final int x, final int y, final int r, final String rating, final PDFont font) throws IOException {
        if(rating != null) {
            int fontSize = r*5/4;
            drawEmptyRatingCircle(cs, x, y, r, rating);

            cs.setFont(font, fontSize);
            cs.setNonStrokingColor(Color.WHITE);
            // Adding fontSize offsets the subtraction of the font bounding-box height that
            // drawCenterText applies to y.
            drawCenterText(cs, font, fontSize, rating, x, y+fontSize);
            cs.setNonStrokingColor(Color.BLACK);
        }
    }

    /**
     * Draws coverage as a ring: a red disc, a green pie wedge running clockwise from twelve
     * o'clock over the covered share, then a white disc of r-4 so only a 4-unit ring shows.
     * Coverage is read as a percentage from 0 to 100.
     */
    public static void drawCoverage(final PDPageContentStream cs, final int x, final int y, final int r, final Double coverage) throws IOException {
        //set red background
        cs.setNonStrokingColor(0.859375f, 0.1875f, 0.16796875f);
        drawCircle(cs,x, y, r);
        // set green fill
        cs.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f);
        // angle for the arc in degrees
        final double angle = 360 * coverage /100;
        // end angle of the slice
        double theta;
        // starting point
        double ang;
        // Moves the origin to the circle center so drawSlice can work around (0,0); the inverse
        // translation after the fill must match, or everything drawn later is offset.
        cs.transform(Matrix.getTranslateInstance(x, y));

        // Whole quarters are drawn as separate wedges because one Bézier from createSmallArc only
        // approximates arcs up to about 90 degrees. Example: coverage 62.5 gives angle 225 and
        // quarters 2, so wedges run from 90 to 0 and from 0 to -90 degrees, and the 45-degree
        // remainder runs from -90 to -135.
        int quarters =  Math.floorDiv((int) angle, 90);
        for (int i = 0; i < quarters; i++) {
            ang = 90 - i * 90d;
            theta = -i * 90d;
            drawSlice(cs, r, ang, theta);
        }
        // Check if there is a little more angle after the whole quarters...
        if(angle > quarters * 90) {
            ang = 90 - quarters * 90d;
            theta = ang - (angle - quarters * 90);
            drawSlice(cs, r, ang, theta);
        }
        // All wedge subpaths are filled together with the green color.
        cs.fill();
        cs.transform(Matrix.getTranslateInstance(0f-x, 0f-y));
        cs.setNonStrokingColor(Color.WHITE);
        // The white inner disc covers the center of the pie, leaving the colored ring.
        drawCircle(cs,x, y, r-4);
        cs.setNonStrokingColor(Color.BLACK);
    }

    /**
     * Builds a closed pie wedge relative to the current origin: from the center, a line to the arc
     * start, a Bézier along the arc, then back to the center. Angles are in degrees
     * counterclockwise from the positive x axis, so an end lower than start sweeps clockwise.
     */
    private static void drawSlice(final PDPageContentStream cs, final double r, final double start, final double end) throws IOException {
        cs.moveTo(0, 0);
        final List<Float> points = createSmallArc(r, Math.toRadians(start),Math.toRadians(end));
        cs.lineTo(points.get(0), points.get(1));
        cs.curveTo(points.get(2), points.get(3), points.get(4), points.get(5), points.get(6), points.get(7));
        cs.closePath();
    }

    /**
     * Approximates a circular arc of radius r around the origin with one cubic Bézier. It builds
     * the arc symmetric about the x axis over plus and minus a2, places control points with factor
     * k2, and then rotates everything by start+a2. It returns eight floats in the order drawSlice
     * reads them: start point, first control, second control, end point. Start and end must
     * differ, or the k2 denominator is zero.
     */
    private static List<Float> createSmallArc(double r, final double start, final double end) {
        double a2 = (end - start) / 2.0;
        double x4 = r * Math.cos(a2);
        double y4 = r * Math.sin(a2);
        double x1 = x4;
        double y1 = -y4;
        double q1 = x1 * x1 + y1 * y1;
        double q2 = q1 + x1 * x4 + y1 * y4;
        double f = 4.0 / 3.0;
        // k2 is the distance of each control point along the tangent; its denominator equals r
        // squared times sin(2*a2).
        double k2 = f * (Math.sqrt(2 * q1 * q2) - q2) / (x1 * y4 - y1 * x4);
        double x2 = x1 - k2 * y1;
        double y2 = y1 + k2 * x1;
        double x3 = x2;
        double y3 = -y2;
        // The rotation angle is the arc midpoint, which moves the symmetric arc into place between
        // start and end.
        double ar = a2 + start;
        double cos_ar = Math.cos(ar);
        double sin_ar = Math.sin(ar);
        return new ArrayList<>(Arrays.asList((float) (r * Math.cos(start)), // x0
                (float) (r * Math.sin(start)), // y0
                (float) (x2 * cos_ar - y2 * sin_ar), // x1
                (float) (x2 * sin_ar + y2 * cos_ar), // y1
                (float) (x3 * cos_ar - y3 * sin_ar), // x2
                (float) (x3 * sin_ar + y3 * cos_ar), // y2
                (float) (r * Math.cos(end)), // x3
                (float) (r * Math.sin(end)))); // y3
    }

    /**
     * Draws only a white dash centered at the point, with the same size rule as drawRatingCircle;
     * no circle is drawn here.
     */
    public static void drawNullRatingCircle(final PDPageContentStream cs, final int x, final int y, final int r, final PDFont font) throws IOException {
        int fontSize = r*5/4;
        cs.setFont(font, fontSize);
        cs.setNonStrokingColor(Color.WHITE);
        drawCenterText(cs, font, fontSize, "-", x, y+fontSize);
        cs.setNonStrokingColor(Color.BLACK);
    }

    /**
     * Draws one line with its baseline starting at (startX, startY); null text is skipped and an
     * IOException is logged, not thrown.
     */
    public static void drawText(final PDPageContentStream cs, final PDFont font, final int fontSize, String text, final int startX, final int startY){
        if (text != null) {
            try {
                // showText draws a single line, so embedded newlines are turned into periods
                // first.
                text = text.replace('\n', '.');
                cs.setFont(font, fontSize);
                cs.beginText();
                cs.newLineAtOffset(startX, startY);
                cs.showText(text);
            } catch (IOException e) {
                LOGGER.error("Unable to draw text in pdf: {}", text);
                LOGGER.error("Exception: {}", e.getMessage(), e);
            }finally {
                // endText runs even when showText failed, keeping text blocks balanced for later
                // drawing; if beginText itself failed, this can also fail and is only logged.
                try {
                    cs.endText();
                } catch (IOException e) {
                    LOGGER.error("Unable to end text in content stream! PDF generation may be wrong!", e);
                }
            }
        }
    }

    /**
     * Writes a wrapped excerpt of up to maxLines lines, each moved down by interline; text that
     * still remains after maxLines lines is dropped.
     */
    public static void drawTextBlock(final PDPageContentStream cs, final PDFont font, final int fontSize, String text, final int startX, final int startY, final int maxLines, final int maxLineLength) throws IOException {
        // Line spacing is two points above the font size, so fontSize 8 puts baselines 10 apart.
        final int interline = fontSize + 2;
        text = text.replace('\n', '.');
        // Only the first sentence is kept, ending at the first period followed by a space.
        int limit = text.indexOf(". ");
        // Only first sentence
        if(limit != -1){
            text = text.substring(0, limit);
        }else {
            // Without such a sentence end, text is cut before the word Noncompliant when that word
            // appears.
            limit = text.indexOf("Noncompliant");
            if(limit != -1){
                text = text.substring(0, limit);
            }
        }
        if (text != null) {
            for (int i=0; i<maxLines; i++) {
                if (text.length() <= maxLineLength) {
                    // Only the final chunk that fits gets a closing period, and the method ends
                    // there.
                    drawText(cs, font, fontSize, text + ".", startX, startY - (i * interline));
                    return;
                }
                // Breaks at the first space at or after maxLineLength−20, so lines may exceed
                // maxLineLength; with no such space the line is cut at maxLineLength.
                int breakPoint = text.indexOf(' ', maxLineLength-20); // next whitespace
                if (breakPoint == -1) {
                    breakPoint = maxLineLength;
                }
                // Example: with maxLineLength 60 the space search starts at index 40; a space at
                // 47 yields a 47-character line and the trimmed remainder.
                final String line1 = text.substring(0, breakPoint).trim();
                text = text.substring(breakPoint).trim();
                drawText(cs, font, fontSize, line1, startX, startY - (i * interline));
            }
        }
    }

    /**
     * Centers the text on x: PDFBox widths are in thousandths of the font size, so a width of 2000
     * at size 12 is 24 points and startX becomes x-12. The baseline sits one font bounding-box
     * height below y.
     */
    public static void drawCenterText(final PDPageContentStream cs, final PDFont font, final int fontSize, String text, final int x, final int y) {
        if (text != null) {
            try {
                final float textWidth = font.getStringWidth(text) / 1000 * fontSize;
                final float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
                final float startX = x - (textWidth / 2f);
                final float startY = y - textHeight;
                cs.beginText();
                cs.setFont(font, fontSize);
                cs.newLineAtOffset(startX, startY);
                cs.showText(text);
            } catch (IOException e) {
                LOGGER.error("Unable to draw text in pdf: {}", text);
                LOGGER.error("Exception: {}", e.getMessage(), e);
            }finally {
                try {
                    cs.endText();
                } catch (IOException e) {
                    LOGGER.error("Unable to end text in content stream! PDF generation may be wrong!", e);
                }
            }
        }
    }

    /**
     * Same height rule as drawCenterText, but the text ends at rightX: width 2000 at size 12
     * starts at rightX-24.
     */
    public static void drawRightAlignedText(final PDPageContentStream cs, final PDFont font, final int fontSize, String text, int rightX, int y) {
        if (text != null) {
            try {
                final float textWidth = font.getStringWidth(text) / 1000 * fontSize;
                final float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;
                final float startX = rightX - textWidth;
                final float startY = y - textHeight;
                cs.beginText();
                cs.setFont(font, fontSize);
                cs.newLineAtOffset(startX, startY);
                cs.showText(text);
            } catch (IOException e) {
                LOGGER.error("Unable to draw text in pdf: {}", text);
                LOGGER.error("Exception: {}", e.getMessage(), e);
            }finally {
                try {
                    cs.endText();
                } catch (IOException e) {
                    LOGGER.error("Unable to end text in content stream! PDF generation may be wrong!", e);
                }
            }
        }
    }

    /**
     * Draws a small filled square colored according to SonarQube severity.
     *
     * @param cs       the content stream
     * @param x        lower-left x coordinate
     * @param y        lower-left y coordinate
     * @param size     side length of the square
     * @param severity SonarQube severity string (BLOCKER, CRITICAL, MAJOR, MINOR, INFO)
     */
    public static void drawSeverityRectangle(final PDPageContentStream cs, final int x, final int y, final int size, final String severity) throws IOException {
        // An unknown severity keeps whatever fill color is already set.
        switch (severity) {
            case "INFO":
                cs.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f); // green
                break;
            case "MINOR":
                cs.setNonStrokingColor(0.71484375f, 0.8203125f, 0.2734375f); // yellow-green
                break;
            case "MAJOR":
                cs.setNonStrokingColor(0.890625f, 0.7421875f, 0.2578125f); // yellow-orange
                break;
            case "CRITICAL":
                cs.setNonStrokingColor(0.875f, 0.5078125f, 0.2265625f); // orange
                break;
            case "BLOCKER":
                cs.setNonStrokingColor(0.859375f, 0.1875f, 0.16796875f); // red
                break;
            default:
                break;
        }
        cs.addRect(x, y, size, size);
        cs.fill();
        // Restores black for the text that is drawn next.
        cs.setNonStrokingColor(Color.BLACK);
    }
}
