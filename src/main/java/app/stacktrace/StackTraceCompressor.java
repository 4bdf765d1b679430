/*
 * Shortens stack-trace arrays, reports its limit through getLimit and always gives priority 0. The
 * mode fixed at construction picks the compressTrace strategy, and limit bounds the result. Mode 1
 * cuts a long trace down to limit frames; any other mode keeps at most limit consecutive copies of
 * a repeating frame cycle. compressTrace returns the input array itself when nothing was dropped.
 */
package app.stacktrace;

import android.content.Context;

import app.trace.TraceStrategy;

import java.util.HashMap;

public final class StackTraceCompressor
        implements TraceConfig, TraceStrategy {
    public int mode;
    public int limit;

    public StackTraceCompressor() {
        // Mode 4 with limit left at 0.
        this(4);
    }

    public StackTraceCompressor(int mode) {
        this.mode = mode;
        // Through this constructor limit is always 0, since the field's default is also 0.
        if (mode != 4) {
            limit = 0;
        }
    }

    public StackTraceCompressor(int limit, int ignored) {
        // Fixes mode 0, so compressTrace collapses cycles using the given limit.
        this.mode = 0;
        this.limit = limit;
    }

    public StackTraceCompressor(int limit, int mode, int ignored) {
        this.mode = mode;
        this.limit = limit;
    }

    @Override
    public int getLimit(
            final Context application,
            final String string
    ) {
        return limit;
    }

    @Override
    public int getPriority(
            final String string,
            final boolean flag,
            final Context application
    ) {
        return 0;
    }

    // Mode 1 keeps the head and tail of a long trace; any other mode collapses repeated frame cycles.
    @Override
    public StackTraceElement[] compressTrace(
            final StackTraceElement[] trace
    ) {
        switch (mode) {
            case 1: {
                final int traceLength = trace.length;
                if (traceLength > limit) {

                    // Keeps the first ceil(limit/2) and last floor(limit/2) frames: with limit 5
                    // and 10 frames, frames 0 to 2 and 8 to 9 are kept. With limit 0 any non-empty
                    // trace becomes an empty array.
                    final int secondHalfLength = limit / 2;
                    final int firstHalfLength = limit - secondHalfLength;

                    final StackTraceElement[] truncatedTrace = new StackTraceElement[limit];

                    System.arraycopy(trace, 0, truncatedTrace, 0, firstHalfLength);
                    System.arraycopy(trace, traceLength - secondHalfLength, truncatedTrace, firstHalfLength, secondHalfLength);

                    return truncatedTrace;
                }

                return trace;
            }

            default: {
                final int maximumRecursiveCycle = limit;
                final HashMap<StackTraceElement, Integer> traceIndexMap = new HashMap<>();
                final StackTraceElement[] processedTrace = new StackTraceElement[trace.length];
                // recursiveCycleLimit counts copies of the current cycle already emitted, starting
                // at 1 for the first copy written frame by frame.
                int processedTraceIndex = 0, recursiveCycleLimit = 1;
                for (int traceIndex = 0; traceIndex < trace.length; traceIndex++) {
                    final StackTraceElement stackTraceElement = trace[traceIndex];
                    Integer lastElementIndex = traceIndexMap.get(stackTraceElement);
                    // A frame seen before suggests a cycle of length traceIndex -
                    // lastElementIndex, checked only when a full repeat fits in the rest of the
                    // trace.
                    if ((lastElementIndex != null) && (traceIndex + (traceIndex - lastElementIndex) <= trace.length)) {
                        boolean isRecursive = true;
                        for (int i = 0; i < traceIndex - lastElementIndex; i++)
                            if (!trace[lastElementIndex + i].equals(trace[traceIndex + i])) {
                                isRecursive = false;
                                break;
                            }
                        if (isRecursive) {
                            int cycleSize = traceIndex - lastElementIndex;
                            // Repeats are copied while fewer than limit copies exist. With limit
                            // 2, a b a b a b c keeps one repeat and returns a b a b c.
                            if (recursiveCycleLimit < maximumRecursiveCycle) {
                                System.arraycopy(trace, traceIndex, processedTrace, processedTraceIndex, cycleSize);
                                processedTraceIndex += cycleSize;
                                recursiveCycleLimit++;
                            }
                            // The map now points at this repeat's start, so the next repeat is
                            // measured from here.
                            traceIndexMap.put(stackTraceElement, traceIndex);
                            // Together with the loop increment this jumps to the first frame after
                            // the repeated block.
                            traceIndex += cycleSize - 1;
                            continue;
                        }
                    }
                    processedTrace[processedTraceIndex++] = trace[traceIndex];
                    // A non-repeating frame ends any run, so the copy count restarts.
                    recursiveCycleLimit = 1;
                    traceIndexMap.put(stackTraceElement, traceIndex);
                }
                StackTraceElement[] returnTrace = new StackTraceElement[processedTraceIndex];
                System.arraycopy(processedTrace, 0, returnTrace, 0, processedTraceIndex);
                // An equal count means no frame was dropped, and the original array is returned.
                return (processedTraceIndex < trace.length) ? returnTrace : trace;
            }
        }
    }
}
