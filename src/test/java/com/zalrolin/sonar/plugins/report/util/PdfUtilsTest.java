/*
 * Renders small pages with PDFBox to check two PdfUtils drawing helpers by what they produce: the
 * coverage ring through pixel colours of the rendered page, and the text block through the text
 * that PDFTextStripper reads back. Each test builds a one-page A4 document in memory and draws
 * through a content stream. It closes that stream before it inspects the page operators or renders
 * the image.
 */
package com.zalrolin.sonar.plugins.report.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

class PdfUtilsTest {

    /**
     * The blue rectangle is drawn after the full ring and must land at its own coordinates, so the
     * ring may not leave the content stream shifted or altered for later calls.
     */
    @Test
    void fullCoverageDrawsAWholeGreenRingAndLeavesLaterDrawingInPlace() throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            // Closing the stream at the end of the try block finishes the page contents before
            // they are read and rendered.
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                PdfUtils.drawCoverage(cs, 100, 700, 25, 100.0);
                PdfUtils.drawRectangle(cs, 300, 100, 20, 20, Color.BLUE);
            }
            String content = new String(page.getContents().readAllBytes(), StandardCharsets.US_ASCII);
            // Reads the raw page operators as ASCII text, where a NaN written for any coordinate
            // would show up literally.
            assertFalse(content.contains("NaN"), content);
            // Renders page 0 at the default 72 dpi, so one pixel is one point and page coordinates
            // map straight onto image pixels once y is flipped.
            BufferedImage image = new PDFRenderer(doc).renderImage(0);
            // the rectangle where it was drawn (image y = 842 - page y)
            assertEquals(0x0000FF, image.getRGB(310, 842 - 110) & 0xFFFFFF);
            // the ring (between r - 4 and r) is green all round: top, right, bottom, left
            int[][] ring = {{100, 723}, {123, 700}, {100, 677}, {77, 700}};
            // Each sample point lies 23 points from the centre (100, 700), inside the band from 21
            // to 25; for example (123, 700) sits to the right of the centre.
            for (int[] p : ring) {
                Color c = new Color(image.getRGB(p[0], 842 - p[1]));
                // Green counts when it is more than twice the red channel, which accepts
                // anti-aliased shades of green but not red or grey.
                assertEquals(true, c.getGreen() > 2 * c.getRed(), p[0] + "," + p[1] + " " + c);
            }
        }
    }

    @Test
    void aTextBlockWithNoSpaceIsCutAtTheLineLength() throws Exception {
        // The token has 120 characters and no space to break at, so it can only be split by
        // length: 50, 50 and then 20 characters.
        String token = "x".repeat(50) + "y".repeat(50) + "z".repeat(20);
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                PdfUtils.drawTextBlock(cs, PDType1Font.COURIER, 8, token, 50, 700, 3, 50);
            }
            // The expected third line ends with a period that the token itself does not have.
            assertEquals(List.of("x".repeat(50), "y".repeat(50), "z".repeat(20) + "."),
                    new PDFTextStripper().getText(doc).lines().toList());
        }
    }
}
