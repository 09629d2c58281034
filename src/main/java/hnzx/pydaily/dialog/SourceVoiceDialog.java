/*
 * Bottom dialog that records AMR narrow-band audio from the microphone into a file under the app's
 * external music folder. The recorder field doubles as state: null means idle and non-null means
 * recording. onClick starts or stops according to that state, stop() always releases and clears
 * the recorder, and the overridden dismiss() deletes the file of any recording still running when
 * the dialog closes.
 */
package hnzx.pydaily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.ScreenUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice note: the first tap starts the recorder, the second stops it and broadcasts the
 * file's path as "record_voice_filepath" under ACTION_RECORD_VOICE_FILEPATH_NAME, which the host
 * screen listens for. Closing the dialog while recording drops the recording.
 */
public class SourceVoiceDialog extends Dialog implements View.OnClickListener {

    public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";

    Activity activity;
    MediaRecorder recorder;
    File voiceFile;
    TextView record, tip;

    public SourceVoiceDialog(Activity activity) {
        super(activity, R.style.signDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_source_voice);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth(activity);
        window.setAttributes(params);

        record = (TextView) findViewById(R.id.record);
        tip = (TextView) findViewById(R.id.tip);
        record.setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record:
                // A null recorder means nothing is recording, so this tap starts a recording; a
                // start that failed in prepare leaves recorder null, so the next tap simply tries
                // again.
                if (recorder == null) {
                    start();
                } else {
                    // stop() runs before dismiss() and sets recorder to null, so dismiss finds no
                    // running recording and keeps the file; the path is broadcast only when stop
                    // succeeded.
                    if (stop()) {
                        Intent intent = new Intent(ACTION_RECORD_VOICE_FILEPATH_NAME);
                        intent.putExtra("record_voice_filepath", voiceFile.getAbsolutePath());
                        activity.sendBroadcast(intent);
                    }
                    dismiss();
                }
                break;
            case R.id.exit:
                dismiss();
                break;
            default:
                break;
        }
    }

    void start() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        // Each file is named by the current time in milliseconds, so a new recording doesn't
        // overwrite an earlier one.
        voiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder, then the
        // output file before prepare(); these calls keep that order.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // A failed prepare releases the recorder and resets it to null, which returns the
            // dialog to its idle state, and a toast reports the failure.
            recorder.release();
            recorder = null;
            Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        recorder.start();
        record.setText("停止录音");
        tip.setText("正在录音...");
    }

    boolean stop() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // when stopping right after starting; the file is then deleted and false is returned.
            recorder.stop();
            return true;
        } catch (RuntimeException e) {
            voiceFile.delete();
            return false;
        } finally {
            // Runs on both paths, so the microphone is freed and recorder goes back to null.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void dismiss() {
        // A recorder still running means the user closed the dialog without the second tap, so the
        // recording is stopped and its file is dropped.
        if (recorder != null) {
            stop();
            voiceFile.delete();
        }
        super.dismiss();
    }
}
