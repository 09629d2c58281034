// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud.SpeechSynthesizer): speaks
// text through the platform's android.speech.tts.TextToSpeech and reports start, progress, pause and end
// to its listener on the main thread. Of the parameters it applies speed, pitch, volume and stream type.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

public class SpeechSynthesizer {

    private static final String UTTERANCE = "speech";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private final HashMap<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text = "";

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                if (initListener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed start hands on the platform's TextToSpeech status rather
                            // than one of the iFlytek SDK's own error codes.
                            initListener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : status);
                        }
                    });
                }
            }
        });
        // Only begin, progress and completion are reported from the platform engine, and
        // onBufferProgress is never called here, unlike the iFlytek SDK, which reports buffering
        // as it synthesizes.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onRangeStart(String id, final int start, final int end, int frame) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeakProgress(text.isEmpty() ? 100 : end * 100 / text.length(), start, end);
                    }
                });
            }

            @Override
            public void onDone(String id) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted(null);
                    }
                });
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, final int errorCode) {
                report(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted(new SpeechError(errorCode));
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * Sets one synthesis parameter; "params" with null clears them all. Speed and pitch run 0..100 with
     * 50 as normal, volume 0..100.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
            tts.setSpeechRate(1f);
            tts.setPitch(1f);
        } else if ("speed".equals(key)) {
            tts.setSpeechRate(Integer.parseInt(value) / 50f);
        } else if ("pitch".equals(key)) {
            tts.setPitch(Integer.parseInt(value) / 50f);
        } else if ("volume".equals(key)) {
            params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(Integer.parseInt(value) / 100f));
        } else if ("stream_type".equals(key)) {
            params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, value);
        }
        return true;
    }

    /** Starts speaking the text; answers 0 when it was queued. */
    @SuppressWarnings("deprecation")
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text == null ? "" : text;
        this.listener = listener;
        HashMap<String, String> speakParams = new HashMap<>(params);
        speakParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, UTTERANCE);
        int code = tts.speak(this.text, TextToSpeech.QUEUE_FLUSH, speakParams);
        // A failed queue answers the platform's TextToSpeech code (TextToSpeech.ERROR is -1), not
        // an iFlytek SDK error code.
        return code == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : code;
    }

    /** The platform engine cannot pause, so speaking stops; the next start begins again. */
    public void pauseSpeaking() {
        tts.stop();
        final SynthesizerListener current = listener;
        listener = null;
        if (current != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    current.onSpeakPaused();
                }
            });
        }
    }

    public void stopSpeaking() {
        listener = null;
        tts.stop();
    }

    public void destroy() {
        listener = null;
        tts.shutdown();
    }

    private void report(final Runnable call) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) call.run();
            }
        });
    }
}
