/*
 * Parses a text description of a figure and draws it on a View, scaled to a requested width. The
 * constructor reads the source size from the header before '?', keeps the rest as the command
 * string and, when a width is given, derives a scale factor and layout size. onDraw walks the
 * commands on every draw, multiplying each coordinate, stroke width and text size by that factor.
 * codeToColor turns the numeric color codes in the commands into strings for Color.parseColor.
 * setDrawCommands swaps the figure and requests a redraw, while the size setters leave scale and
 * layout unchanged.
 */
package app.calc;

import app.util.ErrorLogger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

public final class DrawingView extends View {
    /**
     * Kept for ErrorLogger; parse and drawing errors are logged against this context.
     */
    public final Context context;

    /**
     * Base paint, color #707070 with stroke width 1 or 3; onDraw copies it for each segment, so
     * commands never change it.
     */
    public final Paint paint;

    /**
     * Source height from the header, unscaled; the drawn height is this times scale.
     */
    public int heights;

    /**
     * Multiplier from source units to pixels, 1 unless the constructor got a non-zero width that
     * differs from widths.
     */
    public float scale;

    public String drawCommands;

    public int widths;

    public DrawingView(Context context, String str, int width, boolean thickStroke) {
        super(context);
        drawCommands = "";
        paint = new Paint();
        scale = 1.0F;
        this.context = context;
        // The string starts with "width,height?" followed by the drawing commands.
        String[] entries = new String[0];
        try {
            int index = str.indexOf("?");
            String head = str.substring(0, index);
            entries = head.split(",");
        } catch (Exception e) {
            ErrorLogger.log(context, DrawingView.class.getSimpleName(), e);
        }
        // Without a '?', the substring above throws, the catch logs it and entries stays empty, so
        // this index throws out of the constructor; a non-numeric width throws
        // NumberFormatException here likewise.
        widths = Integer.parseInt(entries[0]);
        heights = Integer.parseInt(entries[1]);
        // Everything after the first '?' is the command string, so any later '?' characters stay
        // in it.
        String body = str.substring(str.indexOf("?") + 1);
        drawCommands = body;
        paint.setColor(Color.parseColor("#707070"));
        Paint paintBrush = this.paint;
        if (thickStroke) {
            paintBrush.setStrokeWidth(3.0F);
        } else {
            paintBrush.setStrokeWidth(1.0F);
        }
        // Zero means keep the source size: scale stays 1 and no layout params are set. For
        // example, header "200,100" with width 400 gives scale 2.0 and a 400×200 layout.
        if (width != 0 && width != widths) {
            float scaleValue = (float) width / (float) widths;
            scale = scaleValue;
            // The layout gets the scaled size, but widths and heights keep the source values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((float) widths * scaleValue), (int) (scaleValue * (float) heights));
            setLayoutParams(params);
        }
    }

    /**
     * Maps a code to a color string. Codes above 1000 are a decimal RGB value written as six hex
     * digits; for example, 4095 gives "#000fff". Codes -1 to 16 use the fixed palette, and anything
     * else is black.
     */
    public static String codeToColor(double code) {
        if (code > 1000) {
            // The double is truncated to an int before formatting, so 4095.9 also gives "#000fff";
            // the value goes through a string and is parsed back unchanged.
            Object[] codeObj = new Object[]{String.valueOf((int) code)};
            return String.format("#%06x", Integer.parseInt((String) codeObj[0]));
        }
        String color;
        // The cast truncates, so 3.9 picks case 3; codes 0, 7, 8, 10 and exactly 1000 have no case
        // and come out black.
        switch ((int) code) {
            case 1:
                color = "#0b46c6";
                return color;
            case 2:
                color = "#287233";
                return color;
            case 3:
                color = "#d40000";
                return color;
            case 4:
                color = "#ec7c26";
                return color;
            case 5:
                color = "#7600a9";
                return color;
            case 6:
                color = "#00F1F9";
                return color;
            case 9:
                color = "#FFFFFF";
                return color;
            case 11:
                color = "#fce903";
                return color;
            case 12:
                color = "#6b3d00";
                return color;
            case 13:
                color = "#737373";
                return color;
            case 14:
                color = "#b8860b";
                return color;
            case 15:
                color = "#c0c0c0";
                return color;
            case 16:
                color = "#ff69b4";
                return color;
            // Color.parseColor reads eight hex digits as ARGB, so -1 gives fully transparent
            // black.
            case -1:
                color = "#00000000";
                return color;
            default:
                color = "#000000";
                return color;
        }
    }

    public int getHeights() {
        return heights;
    }

    public int getWidths() {
        return widths;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint localPaint;
        Context context = this.context;
        // Segments are separated by ';' and commands by ','; each command is a type letter
        // followed by '_'-separated arguments. Every segment starts from a copy of the base paint.
        try {
            // An empty command string draws nothing.
            if (!drawCommands.isEmpty()) {
                String[] commands = drawCommands.split(";");
                int i = 0;
                while (i < commands.length) {
                    // A fresh copy per segment means style, color and width set by one command
                    // carry into later commands of the same segment but not into the next segment.
                    localPaint = new Paint(paint);
                    String[] args = commands[i].split(",");
                    for (int argIndex = 0; argIndex < args.length; argIndex++) {
                        // Each command has its own try, so a malformed one is logged and skipped
                        // while the rest of the segment still draws; an empty command between two
                        // commas fails in substring the same way.
                        try {
                            String arg = args[argIndex].substring(1);
                            String[] argParams = arg.split("_");
                            char command = args[argIndex].charAt(0);
                            float scaleValue = scale;
                            switch (command) {
                                // Command i replaces the current paint with a new one of the
                                // given style, stroke width and color, which carry forward within
                                // the segment.
                                case 'i': {
                                    Paint replacement = new Paint();
                                    // Format i mode_width_color, where mode 0 means fill and any
                                    // other value stroke; "i1_2_3" gives a red stroke paint of
                                    // width 2×scale. Being new rather than a copy, it drops the
                                    // base gray color.
                                    int mode0 = Integer.parseInt(argParams[0]);
                                    if (mode0 == 0) {
                                        replacement.setStyle(Paint.Style.FILL);
                                    } else {
                                        replacement.setStyle(Paint.Style.STROKE);
                                    }
                                    float strokeVal0 = Float.parseFloat(argParams[1]);
                                    replacement.setStrokeWidth(scaleValue * strokeVal0);
                                    int colorCode0 = Integer.parseInt(argParams[2]);
                                    replacement.setColor(Color.parseColor(codeToColor(colorCode0)));
                                    localPaint = replacement;
                                    break;
                                }
                                case 'a': {
                                    // Format a mode_color_width_left_top_right_bottom_start_sweep,
                                    // with integer bounds, so decimals make the command fail. For
                                    // example, "a1_3_2_0_0_100_100_0_90" at scale 1 strokes a red
                                    // quarter arc of width 2 from 0° through 90° inside the
                                    // 100×100 box.
                                    int mode = Integer.parseInt(argParams[0]);
                                    if (mode == 0) {
                                        localPaint.setStyle(Paint.Style.FILL);
                                    } else {
                                        localPaint.setStyle(Paint.Style.STROKE);
                                    }
                                    int colorInt = Integer.parseInt(argParams[1]);
                                    localPaint.setColor(Color.parseColor(codeToColor(colorInt)));
                                    float strokeVal = Float.parseFloat(argParams[2]);
                                    localPaint.setStrokeWidth(strokeVal * scaleValue);
                                    RectF oval = new RectF();
                                    int left = Integer.parseInt(argParams[3]);
                                    int top = Integer.parseInt(argParams[4]);
                                    int right = Integer.parseInt(argParams[5]);
                                    int bottom = Integer.parseInt(argParams[6]);
                                    oval.set((float) left * scaleValue, (float) top * scaleValue, (float) right * scaleValue, (float) bottom * scaleValue);
                                    Path path = new Path();
                                    // Angles are in degrees and are not scaled.
                                    int startAngle = Integer.parseInt(argParams[7]);
                                    int sweepAngle = Integer.parseInt(argParams[8]);
                                    path.arcTo(oval, (float) startAngle, (float) sweepAngle);
                                    canvas.drawPath(path, localPaint);
                                    break;
                                }
                                case 'l': {
                                    // A line with more than four arguments also sets its color
                                    // (index 4) and, when given, its width (index 5).
                                    if (argParams.length > 4) {
                                        localPaint.setStyle(Paint.Style.STROKE);
                                        if (argParams.length > 5) {
                                            float widthVal = Float.parseFloat(argParams[5]);
                                            localPaint.setStrokeWidth(widthVal * scaleValue);
                                        }
                                        int colorCode = Integer.parseInt(argParams[4]);
                                        localPaint.setColor(Color.parseColor(codeToColor(colorCode)));
                                    }
                                    // Format l x0_y0_x1_y1; with exactly four values the current
                                    // paint's color and width are used. "l0_0_10_20_3_2" draws a
                                    // red line of width 2×scale from (0,0) to (10,20).
                                    float x0 = Float.parseFloat(argParams[0]);
                                    float y0 = Float.parseFloat(argParams[1]);
                                    float x1 = Float.parseFloat(argParams[2]);
                                    float y1 = Float.parseFloat(argParams[3]);
                                    canvas.drawLine(x0 * scaleValue, y0 * scaleValue, x1 * scaleValue, y1 * scaleValue, localPaint);
                                    break;
                                }
                                case 'b': {
                                    localPaint.setStyle(Paint.Style.STROKE);
                                    // Draws a fan of lines from the point at indices 0–1 to each
                                    // later point. For example, "0_0_5_5_9_9" draws from (0,0) to
                                    // (5,5) and to (9,9).
                                    float[] linePoints = new float[(argParams.length - 2) * 2];
                                    int j = 0;
                                    int k = 2;
                                    // An odd number of values runs past the end of argParams or
                                    // linePoints on the last pass, so the command is logged and
                                    // none of it is drawn.
                                    while (k < argParams.length) {
                                        linePoints[j] = Float.parseFloat(argParams[0]) * scaleValue;
                                        linePoints[j + 1] = Float.parseFloat(argParams[1]) * scaleValue;
                                        linePoints[j + 2] = Float.parseFloat(argParams[k]) * scaleValue;
                                        linePoints[j + 3] = Float.parseFloat(argParams[k + 1]) * scaleValue;
                                        j += 4;
                                        k += 2;
                                    }
                                    canvas.drawLines(linePoints, localPaint);
                                    break;
                                }
                                case 'c': {
                                    // Format c mode_color_width_x_y_radius; "c0_1_1_50_50_10"
                                    // fills a blue circle of radius 10 centered at (50,50), all
                                    // times scale.
                                    int mode2 = Integer.parseInt(argParams[0]);
                                    if (mode2 == 0) {
                                        localPaint.setStyle(Paint.Style.FILL);
                                    } else {
                                        localPaint.setStyle(Paint.Style.STROKE);
                                    }
                                    int colorCode2 = Integer.parseInt(argParams[1]);
                                    localPaint.setColor(Color.parseColor(codeToColor(colorCode2)));
                                    float strokeVal2 = Float.parseFloat(argParams[2]);
                                    localPaint.setStrokeWidth(strokeVal2 * scaleValue);
                                    float centerX = Float.parseFloat(argParams[3]);
                                    float centerY = Float.parseFloat(argParams[4]);
                                    float radiusX = Float.parseFloat(argParams[5]);
                                    float radiusY = scaleValue * radiusX;
                                    canvas.drawCircle(centerX * scaleValue, centerY * scaleValue, radiusY, localPaint);
                                    break;
                                }
                                case 'd': {
                                    localPaint.setStyle(Paint.Style.STROKE);
                                    // Format d width_fromX_fromY followed by x_y_color triples,
                                    // each drawing a line from the shared start in its own color;
                                    // "d2_0_0_10_10_3_20_0_1" draws a red line to (10,10) and a
                                    // blue one to (20,0). The last color stays on the paint for
                                    // later commands.
                                    float strokeVal3 = Float.parseFloat(argParams[0]);
                                    localPaint.setStrokeWidth(strokeVal3 * scaleValue);
                                    int m = 3;
                                    while (m < argParams.length) {
                                        int colorCode3 = Integer.parseInt(argParams[m + 2]);
                                        localPaint.setColor(Color.parseColor(codeToColor(colorCode3)));
                                        float fromX = Float.parseFloat(argParams[1]) * scaleValue;
                                        float fromY = Float.parseFloat(argParams[2]) * scaleValue;
                                        float toX = Float.parseFloat(argParams[m]) * scaleValue;
                                        float toY = Float.parseFloat(argParams[m + 1]) * scaleValue;
                                        canvas.drawLine(fromX, fromY, toX, toY, localPaint);
                                        m += 3;
                                    }
                                    break;
                                }
                                case 's': {
                                    localPaint.setStyle(Paint.Style.STROKE);
                                    // Format s is x_y pairs joined into a polyline, each pair
                                    // linked to the next, so "s0_0_10_0_10_10" draws (0,0)–(10,0)
                                    // and (10,0)–(10,10). The (n − 2) × 2 floats hold four per
                                    // segment, and an odd count of values runs past the end, so
                                    // the command is logged.
                                    float[] segmentPoints = new float[(argParams.length - 2) * 2];
                                    int p = 0;
                                    int q = 0;
                                    while (q < argParams.length - 2) {
                                        segmentPoints[p] = Float.parseFloat(argParams[q]) * scaleValue;
                                        segmentPoints[p + 1] = Float.parseFloat(argParams[q + 1]) * scaleValue;
                                        segmentPoints[p + 2] = Float.parseFloat(argParams[q + 2]) * scaleValue;
                                        segmentPoints[p + 3] = Float.parseFloat(argParams[q + 3]) * scaleValue;
                                        p += 4;
                                        q += 2;
                                    }
                                    canvas.drawLines(segmentPoints, localPaint);
                                    break;
                                }
                                case 't': {
                                    localPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                    // Format t text_x_y_size_width_color; "tHi_10_20_12_0_3" draws
                                    // a red "Hi" with its baseline at (10,20). The text is one
                                    // field, so it can't hold ',', ';' or '_', which split the
                                    // commands first.
                                    float textSize = Float.parseFloat(argParams[3]);
                                    localPaint.setTextSize(textSize * scaleValue);
                                    float strokeVal4 = Float.parseFloat(argParams[4]);
                                    localPaint.setStrokeWidth(strokeVal4 * scaleValue);
                                    int colorCode4 = Integer.parseInt(argParams[5]);
                                    localPaint.setColor(Color.parseColor(codeToColor(colorCode4)));
                                    canvas.drawText(argParams[0], Float.parseFloat(argParams[1]) * scaleValue, Float.parseFloat(argParams[2]) * scaleValue, localPaint);
                                    break;
                                }
                                case 'u': {
                                    localPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                    // Format u size_width_label followed by x_y_color triples, one
                                    // text per triple; "u12_1_A_0_0_1_20_0_3" draws a blue "A" at
                                    // (0,0) and a red "B" at (20,0). chunk counts only whole
                                    // triples, so extra trailing values are ignored.
                                    float fontSize = Float.parseFloat(argParams[0]);
                                    localPaint.setTextSize(fontSize * scaleValue);
                                    float strokeVal5 = Float.parseFloat(argParams[1]);
                                    localPaint.setStrokeWidth(strokeVal5 * scaleValue);
                                    int r = 0;
                                    int chunk = (argParams.length - 3) / 3;
                                    while (r < chunk) {
                                        int offset = r * 3;
                                        int colorIndex = 5 + offset;
                                        int colorCode5 = Integer.parseInt(argParams[colorIndex]);
                                        String colorHex = codeToColor(colorCode5);
                                        localPaint.setColor(Color.parseColor(colorHex));
                                        // A single-character label is advanced by the item index (A, B, C, ...).
                                        String label = argParams[2];
                                        String text;
                                        if (label.length() == 1) {
                                            char first = label.charAt(0);
                                            // The char arithmetic doesn't stop at letters: label
                                            // 'Y' with three items gives Y, Z, then '['.
                                            text = String.valueOf((char) (first + r));
                                        } else {
                                            text = label;
                                        }
                                        float textX = Float.parseFloat(argParams[3 + offset]) * scaleValue;
                                        float textY = Float.parseFloat(argParams[4 + offset]) * scaleValue;
                                        canvas.drawText(text, textX, textY, localPaint);
                                        r += 1;
                                    }
                                    break;
                                }
                                case 'p': {
                                    Path pathShape = new Path();
                                    // Format p mode_color_width_x_y followed by more x_y points
                                    // joined by straight lines; "p0_2_1_0_0_10_0_0_10" fills the
                                    // green region bounded by (0,0), (10,0) and (0,10). An x
                                    // without a following y throws on argParams[pointIndex + 1],
                                    // and the command is logged.
                                    float startX = Float.parseFloat(argParams[3]) * scaleValue;
                                    float startY = Float.parseFloat(argParams[4]) * scaleValue;
                                    pathShape.moveTo(startX, startY);
                                    int pointIndex = 5;
                                    while (pointIndex < argParams.length) {
                                        float xStep = Float.parseFloat(argParams[pointIndex]) * scaleValue;
                                        float yStep = Float.parseFloat(argParams[pointIndex + 1]) * scaleValue;
                                        pathShape.lineTo(xStep, yStep);
                                        pointIndex += 2;
                                    }
                                    int mode3 = Integer.parseInt(argParams[0]);
                                    if (mode3 == 0) {
                                        localPaint.setStyle(Paint.Style.FILL);
                                    } else {
                                        localPaint.setStyle(Paint.Style.STROKE);
                                    }
                                    int colorCode6 = Integer.parseInt(argParams[1]);
                                    localPaint.setColor(Color.parseColor(codeToColor(colorCode6)));
                                    float strokeVal6 = Float.parseFloat(argParams[2]);
                                    localPaint.setStrokeWidth(strokeVal6 * scaleValue);
                                    canvas.drawPath(pathShape, localPaint);
                                    break;
                                }
                                default:
                                    // Unknown command letters draw nothing and raise no error.
                                    break;
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(context, DrawingView.class.getSimpleName(), e);
                        }
                    }
                    i++;
                }
                invalidate();
            }
        } catch (Exception e) {
            ErrorLogger.log(context, DrawingView.class.getSimpleName(), e);
        }
        invalidate();
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left to View, so the size follows the parent's measure spec and
        // LayoutParams, such as those set in the constructor, not widths and heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeights(int heights) {
        // Changing the source size here recomputes neither scale nor the layout params, so the
        // next draw still uses the old scale.
        this.heights = heights;
    }

    public void setDrawCommands(String str) {
        // The string is taken as commands only; no header is parsed here, and the current scale is
        // kept.
        drawCommands = str;
        invalidate();
    }

    public void setWidths(int widths) {
        this.widths = widths;
    }
}
