/*
 * Drives the scanning dialog in which each scanned code takes one unit or one box off the quantity
 * still expected. The rice product packs 12 units per box. setUp opens the dialog expecting 30,
 * shown as 2 boxes and 6 units. bipar imitates a scanner by filling the code field and sending
 * Enter. The positive callback receives the number of units scanned, and cancelling sends 0.
 */
package br.com.dravotec.wms.paginas.components;

import static br.com.dravotec.wms.paginas.components.Tela.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import br.com.dravotec.wms.R;
import br.com.dravotec.wms.bd.DBConexao;
import br.com.dravotec.wms.beans.Produto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertaQtdProdutoItemPorItemTest {

    private Activity activity;
    private Produto produto;
    /**
     * Each stays null until its callback runs.
     */
    private Integer positiva, negativa;
    private Dialog dialog;

    @Before
    public void setUp() {
        activity = novaActivity();
        produto = arroz();
        // A conversion of 12 splits the 30 into 2 boxes and 6 units. The same 30 is also the
        // maximum.
        dialog = new AlertaQtdProdutoItemPorItem(activity, "Bipe os itens").setProduto(produto).setQtdConv(12D)
                .setValorInput(30).setValorMaximo(30)
                .setRespostaPosivita(v -> positiva = v).setRespostaNegativa(v -> negativa = v).show();
    }

    private void bipar(String codigo) {
        EditText campo = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_codigo_barras);
        campo.setText(codigo);
        // Only the Enter key-down event is sent, and that is what makes the dialog read the code.
        campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private String caixas() {
        return texto(dialog, R.id.alerta_quantidade_produto_item_por_item_cx_edit);
    }

    private String unidades() {
        return texto(dialog, R.id.alerta_quantidade_produto_item_por_item_un_edit);
    }

    @Test
    public void biparEANTiraUnidadeEDUNTiraCaixa() {
        assertEquals("Seção: MERCEARIA", texto(dialog, R.id.alerta_quantidade_produto_item_por_item_prod_secao));
        assertEquals("2", caixas());
        assertEquals("6", unidades());

        // The EAN takes one unit (6 to 5) and the DUN14 takes one box (2 to 1). The code field is
        // cleared after each scan.
        bipar("7891234567895");
        bipar("17891234567892");
        assertEquals("1", caixas());
        assertEquals("5", unidades());
        assertEquals("", texto(dialog, R.id.alerta_quantidade_produto_item_por_item_codigo_barras));

        tocar(dialog, R.id.alerta_quantidade_produto_item_por_item_btn_sim);
        // One box and five units are still open, so the dialog asks before confirming. After the
        // answer it returns 12 + 1 = 13 units scanned, not the quantity remaining.
        assertEquals("Ainda restam 1 CX e 5 un. Deseja confirmar mesmo assim?", mensagemAlerta());
        responderAlerta(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(13), positiva);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void codigoDeOutroProdutoERecusado() {
        // A code that matches nothing of this product is refused with the product code and
        // description, and the counts stay unchanged.
        bipar("7890000000000");
        assertEquals("Você deve bipar o produto 00123 - ARROZ 5KG", mensagemAlerta());
        assertEquals("2", caixas());
        assertEquals("6", unidades());
    }

    @Test
    public void codigoDaTabelaTiraUnidadeAteZerar() {
        // A table code with QTD_ITENS 1 and UNIDADE "UN" counts as a unit. Six scans empty the 6
        // units, and a seventh only raises a warning.
        DBConexao.getBanco().execSQL("INSERT INTO CODIGO_BARRA (CODIGO_BARRA, COD_PROD, QTD_ITENS, EXCLUIDO, UNIDADE) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"2000001", "00123", 1, "N", "UN"});
        for (int i = 0; i < 6; i++) bipar("2000001");
        assertEquals("0", unidades());

        bipar("2000001");
        assertEquals("Não há mais unidades restantes", mensagemAlerta());
    }

    @Test
    public void codigoBipadoComecaNasCaixasEsperadas() {
        // This row registers the DUN14 with 6 per box. Once it is the scanned code, the expected
        // 24 opens as 24 / 6 = 4 boxes instead of 2.
        DBConexao.getBanco().execSQL("INSERT INTO CODIGO_BARRA (CODIGO_BARRA, COD_PROD, QTD_ITENS, EXCLUIDO, UNIDADE) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"17891234567892", "00123", 6, "N", "CX"});
        dialog = new AlertaQtdProdutoItemPorItem(activity, "Bipe as caixas").setProduto(produto).setQtdConv(12D)
                .setValorInput(24).setValorMaximo(24).setCodigoBipado("17891234567892")
                .setRespostaPosivita(v -> positiva = v).show();
        assertEquals("4", caixas());

        // One scan takes a box (4 to 3), and confirming returns that box's 6 units.
        bipar("17891234567892");
        assertEquals("3", caixas());
        tocar(dialog, R.id.alerta_quantidade_produto_item_por_item_btn_sim);
        responderAlerta(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(6), positiva);
    }

    @Test
    public void soUnidadeSemConversaoComecaNaQuantidadeToda() {
        // With no conversion and only units requested, the whole 30 starts in the unit field, and
        // an EAN scan takes it to 29.
        dialog = new AlertaQtdProdutoItemPorItem(activity, "Bipe as unidades").setProduto(produto).setValorInput(30).setValorMaximo(30)
                .setApenasCxOuApenasUnidade(true).setTipo("UNIDADE").show();
        assertEquals("30", unidades());

        bipar("7891234567895");
        assertEquals("29", unidades());
    }

    @Test
    public void cancelarPerguntaEEntregaZero() {
        // No first asks for confirmation and leaves the dialog open. Only the positive answer
        // delivers 0 and closes it.
        tocar(dialog, R.id.alerta_quantidade_produto_item_por_item_btn_nao);
        assertEquals("Tem certeza que deseja cancelar?", mensagemAlerta());
        assertTrue(dialog.isShowing());

        responderAlerta(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0), negativa);
        assertNull(positiva);
        assertFalse(dialog.isShowing());
    }
}
