/*
 * Drives the AlertaQtd2 decimal quantity dialog the way a user would, through the Tela helpers:
 * typing in fields, tapping buttons and answering the newest alert. The dialog's callbacks store
 * what they receive in positiva and negativa. The tests check confirmation, validation against the
 * maximum, the prompt when the amount falls short of the maximum, the +1 button limit and
 * cancelling.
 */
package br.com.dravotec.wms.paginas.components;

import static br.com.dravotec.wms.paginas.components.Tela.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import br.com.dravotec.wms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertaQtd2Test {

    private Activity activity;
    /**
     * Each stays null until its callback runs, which lets a test prove that a callback was not
     * called.
     */
    private Double positiva, negativa;

    @Before
    public void setUp() {
        activity = novaActivity();
    }

    private Dialog abrir(AlertaQtd2 alerta) {
        // Both callbacks are attached before show, and show returns the Dialog that the helpers
        // act on.
        return alerta.setRespostaPosivita(v -> positiva = v).setRespostaNegativa(v -> negativa = v).show();
    }

    @Test
    public void confirmaQuantidadeDecimal() {
        // setModoQuilo lets the field accept a fraction such as 2.5.
        Dialog dialog = abrir(new AlertaQtd2(activity, "Quantos quilos?").setValorMaximo(10).setModoQuilo());
        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "2.5");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);

        assertEquals(2.5, positiva, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void regrasDoMaximoDoZeroEDaFalta() {
        // An empty field is invalid. 10.5 is above the maximum. 7.5 leaves 10 - 7.5 = 2.5, so the
        // dialog asks before confirming, and the callback runs only after the positive answer.
        Dialog dialog = abrir(new AlertaQtd2(activity, "").setValorMaximo(10).setAlertaSeNaoForIgualAoValorMaximo(true));
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals("Valor inválido", mensagemAlerta());

        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "10.5");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals("Valor excede o máximo.", mensagemAlerta());

        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "7.5");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals("Ainda restam 2.5 un. Deseja confirmar assim mesmo?", mensagemAlerta());
        assertNull(positiva);
        responderAlerta(AlertDialog.BUTTON_POSITIVE);
        assertEquals(7.5, positiva, 0);
    }

    @Test
    public void botoesMaisParamNoMaximoECancelarEntregaZero() {
        // Starting at 9, the second +1 tap stops at the maximum 10, which is shown in decimal form
        // as "10.0".
        Dialog dialog = abrir(new AlertaQtd2(activity, "").setValorMaximo(10).setValorInput(9));
        tocar(dialog, R.id.btn_alerta_quantidade_produto_un_maisum);
        tocar(dialog, R.id.btn_alerta_quantidade_produto_un_maisum);
        assertEquals("10.0", texto(dialog, R.id.alerta_quantidade_produto_un_edit));

        // The No button sends 0.0 to the negative callback and never calls the positive one.
        tocar(dialog, R.id.alerta_quantidade_produto_btn_nao);
        assertEquals(0.0, negativa, 0);
        assertNull(positiva);
    }
}
