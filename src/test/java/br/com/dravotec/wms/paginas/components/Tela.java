package br.com.dravotec.wms.paginas.components;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import br.com.dravotec.wms.beans.Configuracao;
import br.com.dravotec.wms.beans.Empresa;
import br.com.dravotec.wms.beans.Global;
import br.com.dravotec.wms.beans.Produto;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What a person does on the dialogs: type, tap, read the alert on top.
 */
class Tela {

    static Activity novaActivity() {
        Global.getGlobal().setEmpresa(new Empresa());
        Global.getGlobal().setConfiguracao(new Configuracao());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Product 00123, 12 units a box. */
    static Produto arroz() {
        Produto produto = new Produto();
        produto.setCOD("00123");
        produto.setDESCRICAO("ARROZ 5KG");
        produto.setEAN("7891234567895");
        produto.setDUN14("17891234567892");
        produto.setQTD_CONV(12D);
        produto.setSecaoDesc("MERCEARIA");
        return produto;
    }

    static void digitar(Dialog dialog, int id, String texto) {
        ((TextView) dialog.findViewById(id)).setText(texto);
    }

    static String texto(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void tocar(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest alert, or null when it was closed. */
    static String mensagemAlerta() {
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        return alerta != null && alerta.isShowing() ? shadowOf(alerta).getMessage().toString() : null;
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the newest alert. */
    static void responderAlerta(int botao) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
