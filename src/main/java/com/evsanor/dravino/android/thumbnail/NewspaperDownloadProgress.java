package com.evsanor.dravino.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.mylibrary.MylibraryGroup;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

/**
 * The download progress shown over a My Library thumbnail: a bar while the group's newspapers
 * download, nothing otherwise.
 */
public class NewspaperDownloadProgress extends ProgressBar {

    /** Where the download of the thumbnail's newspapers stands. */
    public enum State {
        /** Not on the device (in the cloud). */
        Cloud,
        Downloading,
        /** Downloaded: ready to read. */
        Ready
    }

    @Nullable
    private MylibraryGroup group;
    private State state = State.Cloud;

    public NewspaperDownloadProgress(Context context) {
        this(context, null);
    }

    public NewspaperDownloadProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        setVisibility(View.GONE);
    }

    public State getState() {
        return state;
    }

    /** Shows state; while downloading, progress is the percent done (-1: not known yet). */
    public void setState(State state, int progress) {
        this.state = state;
        if (state != State.Downloading) {
            setVisibility(View.GONE);
            return;
        }
        setIndeterminate(progress < 0);
        if (progress >= 0) {
            setProgress(Math.min(progress, 100));
        }
        setVisibility(View.VISIBLE);
    }

    /** Shows the download progress of group's newspapers from now on. */
    public void setMylibraryGroup(@Nullable MylibraryGroup group) {
        this.group = group;
        update();
    }

    /**
     * Reads the state again from the group: downloading while any newspaper downloads (the mean
     * percent of those), downloaded when all are, else not downloaded.
     */
    public void update() {
        if (group == null || group.newspapers.isEmpty()) {
            setState(State.Cloud, -1);
            return;
        }
        int downloading = 0;
        int downloaded = 0;
        int percent = 0;
        for (Newspaper newspaper : group.newspapers) {
            if (newspaper.isDownloading()) {
                downloading++;
                percent += newspaper.progress;
            } else if (newspaper.isDownloaded()) {
                downloaded++;
            }
        }
        if (downloading > 0) {
            setState(State.Downloading, percent / downloading);
        } else if (downloaded == group.newspapers.size()) {
            setState(State.Ready, 100);
        } else {
            setState(State.Cloud, -1);
        }
    }
}
