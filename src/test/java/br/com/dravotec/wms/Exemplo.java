/*
 * Shows the flow of a screen. It stores a product and its box barcode in the local database, reads
 * the product back, opens a quantity dialog for a scanned box code, types a box count and
 * confirms. It also builds a Secao from JSON and prints its parts.
 */
package br.com.dravotec.wms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import br.com.dravotec.wms.bd.DBConexao;
import br.com.dravotec.wms.bd.DBProduto;
import br.com.dravotec.wms.beans.Produto;
import br.com.dravotec.wms.beans.Secao;
import br.com.dravotec.wms.paginas.components.AlertaQtdProduto;

import com.embarcadero.javaandroid.TJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: Robolectric plays the Android host (it starts App from the manifest and gives a
 * plain Activity); the rest is what a screen of the app does with this library.
 * Run it with: mvn -B -q test -Dtest=Exemplo
 */
@RunWith(RobolectricTestRunner.class)
public class Exemplo {

    @Test
    public void executar() {
        // setup() takes the Activity through its start, so it can host a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // getBanco creates the schema on first use, so the inserts need no setup.
        DBConexao.getBanco().execSQL("INSERT INTO PRODUTO (COD, DESCRICAO, EAN, QTD_CONV, UNIDADE, UNID_CONV, SECAO_DESC) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"00123", "ARROZ 5KG", "7891234567895", 12, "UN", "CX", "MERCEARIA"});
        // The second code of product 00123, a box of 12 units, kept in CODIGO_BARRA with EXCLUIDO
        // 'N' so DBCodigoBarra.get finds it.
        DBConexao.getBanco().execSQL("INSERT INTO CODIGO_BARRA (CODIGO_BARRA, COD_PROD, QTD_ITENS, EXCLUIDO, UNIDADE) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"17891234567892", "00123", 12, "N", "CX"});

        // The JSON fields are the ones read by the final print.
        Secao secao = new Secao(new TJSONObject("{\"ID_LOCAL_ESTOQUE\":1,\"DESCRICAO\":\"A01B02C03D\",\"RUA\":\"A\",\"OCUPADO\":\"S\","
                + "\"COD_SEC\":\"10\",\"ID_ESTOQUE_AEREO_SECAO\":7,\"TABELA\":\"SECAO\",\"TIPO\":\"P\",\"NIVEL\":\"C\"}"));

        Produto produto = DBProduto.getProdutoPorCodigo("00123");
        // The maximum of 48 units equals 4 boxes of 12. The confirmed total reaches the lambda as
        // one value.
        Dialog dialog = new AlertaQtdProduto(activity, "Quantas unidades de " + produto.getDESCRICAO() + "?")
                .setProduto(produto).setQtdConv(produto.getQTD_CONV()).setUnidade(produto.getUNIDADE()).setUnidConv(produto.getUNID_CONV())
                .setValorMaximo(48).setCodigoBipado("17891234567892")
                .setRespostaPosivita(total -> System.out.println("Quantidade confirmada: " + total + " un"))
                .show();

        // The scanned box code holds 12 units, so the dialog asks for boxes.
        ((EditText) dialog.findViewById(R.id.alerta_quantidade_produto_cx_edit)).setText("3");
        dialog.findViewById(R.id.alerta_quantidade_produto_btn_sim).performClick();
        // Runs the tasks posted to the main looper, so the click's effects, such as the confirm
        // callback, happen before the printout.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Secao " + secao.getCOD_SEC() + ": " + secao.getDESCRICAO() + ", rua " + secao.getRUA()
                + ", bloco " + secao.getBloco() + ", apartamento " + secao.getApartamento() + ", nivel " + secao.getNIVEL());
    }
}
