/*
 * Drives AlertaQtdProduto, the dialog that takes a quantity as boxes and units. Its result is
 * boxes times the conversion plus units. alerta() prepares the rice product with 12 per box and
 * the box label "cx". The tests check the initial split and labels, and which rows show depending
 * on the conversion and the display setting. They also check how a scanned code's pack size
 * replaces the conversion, and how swapping between box and unit mode closes the dialog and opens
 * a new one.
 */
package br.com.dravotec.wms.paginas.components;

import static br.com.dravotec.wms.paginas.components.Tela.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import br.com.dravotec.wms.R;
import br.com.dravotec.wms.bd.DBConexao;
import br.com.dravotec.wms.beans.Global;
import br.com.dravotec.wms.beans.Produto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertaQtdProdutoTest {

    private Activity activity;
    private Produto produto;
    /**
     * Stays null until the positive callback runs.
     */
    private Integer positiva;

    @Before
    public void setUp() {
        activity = novaActivity();
        produto = arroz();
    }

    private AlertaQtdProduto alerta() {
        return new AlertaQtdProduto(activity, "Quantidade").setProduto(produto).setQtdConv(12D).setUnidConv("cx")
                .setRespostaPosivita(v -> positiva = v);
    }

    /**
     * Returns the row's visibility, View.VISIBLE or View.GONE.
     */
    private static int visibilidade(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void confirmaCaixasVezesConversaoMaisUnidades() {
        Dialog dialog = alerta().setValorMaximo(30).setValorInput(30).show();
        // The 30 opens split as 30 / 12 = 2 boxes and 6 units. Labels show the upper-cased box
        // name with its factor and the unit with factor 1.
        assertEquals("2", texto(dialog, R.id.alerta_quantidade_produto_cx_edit));
        assertEquals("6", texto(dialog, R.id.alerta_quantidade_produto_un_edit));
        assertEquals("CX(x12)", texto(dialog, R.id.alerta_quantidade_produto_cx_exibicao));
        assertEquals("un(x1)", texto(dialog, R.id.alerta_quantidade_produto_un_exibicao));
        assertEquals("ARROZ 5KG", texto(dialog, R.id.alerta_quantidade_produto_prod_desc));

        // Confirming 1 box and 5 units sends 1*12 + 5 = 17.
        digitar(dialog, R.id.alerta_quantidade_produto_cx_edit, "1");
        digitar(dialog, R.id.alerta_quantidade_produto_un_edit, "5");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);

        assertEquals(Integer.valueOf(17), positiva);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linhasConformeConversaoEConfiguracao() {
        // A maximum of 11 does not fill a box of 12, so the box row is hidden and all 11 show as
        // units.
        Dialog cabeUmaCaixa = alerta().setValorMaximo(11).setValorInput(11).show();
        assertEquals(View.GONE, visibilidade(cabeUmaCaixa, R.id.rl_alerta_quantidade_produto_cx));
        assertEquals("11", texto(cabeUmaCaixa, R.id.alerta_quantidade_produto_un_edit));

        // Display type 0 hides the box row even for 30. novaActivity installs a new Configuracao
        // in every setUp, so this change stays within the test.
        Global.getGlobal().getConfiguracao().setTIPO_EXIBICAO_QTD(0);
        Dialog soUnidade = alerta().setValorMaximo(30).setValorInput(30).show();
        assertEquals(View.GONE, visibilidade(soUnidade, R.id.rl_alerta_quantidade_produto_cx));
        assertEquals("30", texto(soUnidade, R.id.alerta_quantidade_produto_un_edit));
    }

    @Test
    public void semConversaoAbreEConfirmaEmUnidades() {
        // Without setQtdConv the box row is hidden, and the value 5 is confirmed unchanged.
        Dialog dialog = new AlertaQtdProduto(activity, "Quantidade").setProduto(produto).setValorMaximo(30).setValorInput(5)
                .setRespostaPosivita(v -> positiva = v).show();
        assertEquals(View.GONE, visibilidade(dialog, R.id.rl_alerta_quantidade_produto_cx));

        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals(Integer.valueOf(5), positiva);
    }

    @Test
    public void codigoBipadoTrocaAConversao() {
        // This row gives the DUN14 a pack of 6 labelled "pct". The dialog then shows "PCT(x6)",
        // reveals the extra notice, hides the unit row and starts the box field at 0.
        DBConexao.getBanco().execSQL("INSERT INTO CODIGO_BARRA (CODIGO_BARRA, COD_PROD, QTD_ITENS, EXCLUIDO, UNIDADE) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"17891234567892", "00123", 6, "N", "pct"});

        Dialog dialog = alerta().setValorMaximo(30).setValorInput(30).setCodigoBipado("17891234567892").show();
        assertEquals("PCT(x6)", texto(dialog, R.id.alerta_quantidade_produto_cx_exibicao));
        assertEquals(View.VISIBLE, visibilidade(dialog, R.id.alerta_quantidade_produto_alerta_adicional));
        assertEquals(View.GONE, visibilidade(dialog, R.id.rl_alerta_quantidade_produto_un));
        assertEquals("0", texto(dialog, R.id.alerta_quantidade_produto_cx_edit));

        // 6 packs are 36 units, above the 30 available, and the message gives the limit as 30 / 6
        // = 5 PCT. 2 packs return 2*6 = 12.
        digitar(dialog, R.id.alerta_quantidade_produto_cx_edit, "6");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals("Valor excede o total de produtos disponíveis (5 PCT)", mensagemAlerta());

        digitar(dialog, R.id.alerta_quantidade_produto_cx_edit, "2");
        tocar(dialog, R.id.alerta_quantidade_produto_btn_sim);
        assertEquals(Integer.valueOf(12), positiva);
    }

    @Test
    public void trocarTipoReabreNoOutroTipo() {
        // In box-only mode the 24 opens as 2 boxes and the unit row is hidden.
        Dialog caixa = alerta().setValorMaximo(48).setValorInput(24).setApenasCxOuApenasUnidade(true).setTipo("CAIXA").show();
        assertEquals("2", texto(caixa, R.id.alerta_quantidade_produto_cx_edit));
        assertEquals(View.GONE, visibilidade(caixa, R.id.rl_alerta_quantidade_produto_un));

        // Swapping closes the current dialog and shows an alert naming the other mode. The new
        // dialog appears only after the positive answer, so it is fetched as the latest one.
        tocar(caixa, R.id.btn_alerta_quantidade_produto_trocar_tipo);
        assertFalse(caixa.isShowing());
        assertEquals("Informe a quantidade em UNIDADE!", mensagemAlerta());
        responderAlerta(AlertDialog.BUTTON_POSITIVE);

        Dialog unidade = ShadowDialog.getLatestDialog();
        assertNotSame(caixa, unidade);
        assertTrue(unidade.isShowing());
        assertEquals(View.VISIBLE, visibilidade(unidade, R.id.rl_alerta_quantidade_produto_un));
        assertEquals(View.GONE, visibilidade(unidade, R.id.rl_alerta_quantidade_produto_cx));
        // The unit-mode dialog keeps the box label with its factor and carries the 24 over as
        // units.
        assertEquals("CX(x12)", texto(unidade, R.id.alerta_quantidade_produto_cx_exibicao));
        assertEquals("24", texto(unidade, R.id.alerta_quantidade_produto_un_edit));

        // 36 units swapped back to box mode give 36 / 12 = 3 boxes.
        digitar(unidade, R.id.alerta_quantidade_produto_un_edit, "36");
        tocar(unidade, R.id.btn_alerta_quantidade_produto_trocar_tipo);
        assertEquals("Informe a quantidade em CAIXA!", mensagemAlerta());
        responderAlerta(AlertDialog.BUTTON_POSITIVE);
        assertEquals("3", texto(ShadowDialog.getLatestDialog(), R.id.alerta_quantidade_produto_cx_edit));
    }
}
