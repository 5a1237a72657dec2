/*
 * Draws a terminal view onto a SurfaceHolder on its own thread, at most once per frame interval
 * unless the view asks for a redraw sooner. The loop runs until running is cleared or the thread
 * is interrupted. It shares needsRedraw, paused and pauseLock with the view: paused blocks the
 * thread on pauseLock, and needsRedraw forces the next frame.
 */
package app.terminal;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public final class RenderThread extends Thread {
    public final SurfaceHolder holder;
    public volatile boolean running;
    public final CanvasTerminalView view;

    public RenderThread(CanvasTerminalView view, SurfaceHolder holder) {
        super("TerminalRenderThread");
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Log.d("CanvasTerminalView", "RenderThread started");
        Canvas canvas = null;
        long lastFrameTime = System.currentTimeMillis();
        int fps = this.view.config.fps;
        // An fps below 1 counts as 1: 60 fps gives 16 ms per frame, and 0 gives 1000 ms.
        long frameTime = 1000 / ((long) (fps < 1 ? 1 : fps));

        while (this.running) {
            try {
                if (this.view.getWidth() <= 0 || this.view.getHeight() <= 0) {
                    Thread.sleep(200);
                } else if (this.view.paused) {
                    CanvasTerminalView v = this.view;
                    synchronized (v.pauseLock) {
                        while (v.paused && this.running) {
                            // Whoever clears paused or running must notify pauseLock, or this wait
                            // never returns.
                            v.pauseLock.wait();
                        }
                    }
                    // Resetting the clock makes the first frame after a pause wait a full interval
                    // unless a redraw is requested.
                    lastFrameTime = System.currentTimeMillis();
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (!this.view.needsRedraw && currentTime - lastFrameTime < frameTime) {
                        Thread.sleep(5);
                    } else {
                        canvas = null;
                        try {
                            canvas = this.holder.lockCanvas();
                            if (canvas != null) {
                                CanvasTerminalView.drawFrame(this.view, canvas);
                                this.view.needsRedraw = false;
                                lastFrameTime = currentTime;
                            } else {
                                // The surface could not be locked, so the thread retries shortly.
                                Thread.sleep(10);
                            }
                        } catch (InterruptedException e) {
                            // An interruption goes up to the outer handler, which ends the loop;
                            // other drawing errors are only logged, and the next frame is tried.
                            throw e;
                        } catch (Exception e) {
                            Log.e("CanvasTerminalView", "Render error", e);
                        } finally {
                            if (canvas != null) {
                                try {
                                    this.holder.unlockCanvasAndPost(canvas);
                                } catch (Exception e) {
                                    Log.e("CanvasTerminalView", "Failed to unlock canvas", e);
                                }
                            }
                        }
                        // wait out the rest of the frame
                        if (canvas != null) {
                            // Sleeps for what is left of the interval after drawing: a 16 ms frame
                            // that took 6 ms sleeps 10 ms.
                            long remaining = frameTime - (System.currentTimeMillis() - currentTime);
                            if (remaining > 0) {
                                Thread.sleep(remaining);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                Log.d("CanvasTerminalView", "RenderThread interrupted");
                break;
            }
        }
        Log.d("CanvasTerminalView", "RenderThread stopped");
    }

    @Override
    public final void start() {
        Log.d("CanvasTerminalView", "RenderThread: start() called");
        // Set before super.start so the loop does not read false and exit at once.
        this.running = true;
        super.start();
    }
}
