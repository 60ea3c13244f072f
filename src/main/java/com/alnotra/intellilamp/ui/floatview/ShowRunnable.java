/*
 * Attaches the background and GIF to the container and the container to the parent, then starts
 * the GIF and marks the LoadingView as showing. It must run on the UI thread.
 */
package com.alnotra.intellilamp.ui.floatview;

final class ShowRunnable implements Runnable
{
    final LoadingView loadingView;


    ShowRunnable(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        // The background is added first so the GIF is drawn on top of it.
        loadingView.container.addView(loadingView.bgView, loadingView.bgParams);
        loadingView.container.addView(loadingView.gifView, loadingView.gifParams);
        loadingView.parent.addView(loadingView.container, loadingView.containerParams);
        loadingView.gifView.setPaused(false);
        loadingView.isShowing = true;
    }
}
