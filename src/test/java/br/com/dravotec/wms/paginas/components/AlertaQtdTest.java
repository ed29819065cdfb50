/*
 * Drives the AlertaQtd integer quantity dialog through the Tela helpers. It checks confirmation
 * and the alert-active flag in Global, rejection of zero and of amounts above the maximum, the
 * prompt before confirming less than the maximum, the limits of the +1 and -1 buttons, and that
 * cancelling delivers 0. The callbacks store their values in positiva and negativa, which stay
 * null until called.
 */
package br.com.dravotec.wms.paginas.components;

import static br.com.dravotec.wms.paginas.components.Tela.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import br.com.dravotec.wms.R;
import br.com.dravotec.wms.beans.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertaQtdTest {

    private Activity activity;
    private Integer positiva, negativa;

    @Before
    public void setUp() {
        activity = novaActivity();
    }

    private Dialog abrir(AlertaQtd alerta) {
        return alerta.setRespostaPosivita(v -> positiva = v).setRespostaNegativa(v -> negativa = v).show();
    }

    @Test
    public void confirmaAQuantidadeDigitada() {
        Dialog dialog = abrir(new AlertaQtd(activity, "Quantas unidades?").setValorMaximo(10));
        assertEquals("Quantas unidades?", texto(dialog, R.id.alerta_quantidade_produto_texto));
        // Global reports an active alert while the dialog is open, and the flag clears once
        // confirming closes it.
        assertTrue(Global.getGlobal().hasAlertaAtivo());

        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "7");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);

        assertEquals(Integer.valueOf(7), positiva);
        assertFalse(dialog.isShowing());
        assertFalse(Global.getGlobal().hasAlertaAtivo());
    }

    @Test
    public void recusaZeroEAcimaDoMaximo() {
        Dialog dialog = abrir(new AlertaQtd(activity, "").setValorMaximo(10));
        // Without setLiberaZero, 0 is refused. 11 is above the maximum of 10. In both cases the
        // dialog stays open and no callback runs.
        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "0");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals("Valor inválido", mensagemAlerta());

        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "11");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals("Valor excede o máximo.", mensagemAlerta());
        assertTrue(dialog.isShowing());
        assertNull(positiva);

        // With zero allowed and no maximum, confirming the empty field sends 0.
        Dialog liberado = abrir(new AlertaQtd(activity, "").setLiberaZero(true));
        tocar(liberado, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals(Integer.valueOf(0), positiva);
    }

    @Test
    public void perguntaAntesDeConfirmarMenosQueOMaximo() {
        Dialog dialog = abrir(new AlertaQtd(activity, "").setValorMaximo(10).setAlertaSeNaoForIgualAoValorMaximo(true));
        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "7");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        // 10 - 7 leaves 3, printed as a whole number, unlike the decimal "2.5" of AlertaQtd2.
        assertEquals("Ainda restam 3 un. Deseja confirmar assim mesmo?", mensagemAlerta());

        // A negative answer keeps the dialog open for editing. Tapping Yes again asks again, and
        // the positive answer then delivers 7.
        responderAlerta(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(dialog.isShowing());
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        responderAlerta(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(7), positiva);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void botoesMaisEMenosRespeitamOMaximoEOZero() {
        Dialog dialog = abrir(new AlertaQtd(activity, "").setValorMaximo(10).setValorInput(9));
        tocar(dialog, R.id.btn_alerta_quantidade_produto_un_maisum);
        tocar(dialog, R.id.btn_alerta_quantidade_produto_un_maisum);
        // From 9, two +1 taps stop at the maximum and show the integer text "10".
        assertEquals("10", texto(dialog, R.id.alerta_quantidade_produto_un_edit));

        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "0");
        // -1 at 0 leaves the value at 0.
        tocar(dialog, R.id.btn_alerta_quantidade_produto_un_menosum);
        assertEquals("0", texto(dialog, R.id.alerta_quantidade_produto_un_edit));
    }

    @Test
    public void cancelarEntregaZero() {
        // Cancelling sends 0 even though the field held 5.
        Dialog dialog = abrir(new AlertaQtd(activity, "").setValorInput(5));
        tocar(dialog, R.id.alerta_quantidade_produto_btn_nao);
        assertEquals(Integer.valueOf(0), negativa);
        assertNull(positiva);
        assertFalse(dialog.isShowing());
    }
}
