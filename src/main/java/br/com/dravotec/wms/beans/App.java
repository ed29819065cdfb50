/*
 * The Application keeps itself in a static field in onCreate, which is what DBConexao.getBanco
 * compares and opens with. Its static helpers show the soft keyboard for a view and play short
 * error and success tones through one shared ToneGenerator.
 */
package br.com.dravotec.wms.beans;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The application, declared in the manifest. It keeps its instance so that static code, such as
 * the database, reaches a Context.
 */
public class App extends Application {

    public enum TIPO_JSON { COM_TIPO, SEM_TIPO }

    private static App app;
    private static ToneGenerator toneGenerator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getApp returns null.
        app = this;
    }

    public static App getApp() {
        return app;
    }

    public static void mostrarTeclado(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void beepErro() {
        beep(ToneGenerator.TONE_PROP_NACK);
    }

    public static void beepSucesso1() {
        beep(ToneGenerator.TONE_PROP_BEEP);
    }

    private static void beep(int tom) {
        // Built on the first beep and then reused. It plays on the notification stream at volume
        // 100.
        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        // Each tone lasts 150 ms.
        toneGenerator.startTone(tom, 150);
    }
}
