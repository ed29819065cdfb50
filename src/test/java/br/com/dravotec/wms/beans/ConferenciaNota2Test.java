/*
 * Drives ConferenciaNota2 against a small local database. The data are set up so that each filter,
 * the supplier list and the scan lookup give a different known set of item ids. setUp fills
 * conference 5 with three items and conference 9 with one, which must never show. Robolectric
 * gives each test a new App, so getBanco opens a new database each time.
 */
package br.com.dravotec.wms.beans;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import br.com.dravotec.wms.bd.DBConexao;

import java.util.ArrayList;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenciaNota2Test {

    private ConferenciaNota2 conferencia;

    @Before
    public void setUp() {
        SQLiteDatabase banco = DBConexao.getBanco();
        String produto = "INSERT INTO PRODUTO (COD, DESCRICAO, EAN, DUN14, QTD_CONV) VALUES (?, ?, ?, ?, ?)";
        // Product 00123's box code is its DUN14 field, not a CODIGO_BARRA row, so scanning it
        // tests the field match.
        banco.execSQL(produto, new Object[]{"00123", "ARROZ 5KG", "7891234567895", "17891234567892", 12});
        // 00456 has no DUN14; its extra code comes only from CODIGO_BARRA below.
        banco.execSQL(produto, new Object[]{"00456", "FEIJAO 1KG", "7890000000456", null, 1});
        String fornecedor = "INSERT INTO FORNECEDOR (COD_FOR, NOME) VALUES (?, ?)";
        banco.execSQL(fornecedor, new Object[]{"F1", "CEREAIS SA"});
        banco.execSQL(fornecedor, new Object[]{"F2", "AGRO LTDA"});
        // F3 has an item only in conference 9, so it must be left out of conference 5's suppliers.
        banco.execSQL(fornecedor, new Object[]{"F3", "SEM ITENS"});
        String item = "INSERT INTO CONFERENCIA_NOTA_ITENS2 (ID_CONF_ITEM, ID_CONF_CAB, COD_PROD, COD_FOR, RUA, DT_VALIDADE, CONTADO, ENDERECADO) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        banco.execSQL(item, new Object[]{1, 5, "00123", "F1", "B", "2025-01-31", "S", "N"});
        banco.execSQL(item, new Object[]{2, 5, "00456", "F2", "A", "2025-02-28", "N", "N"});
        banco.execSQL(item, new Object[]{3, 5, "00456", "F2", "B", "2025-03-31", "N", "S"});
        // Same product as item 1 but in conference 9, so filters by product must still exclude it.
        banco.execSQL(item, new Object[]{4, 9, "00123", "F3", "Z", "2025-01-31", "N", "N"});
        banco.execSQL("INSERT INTO CODIGO_BARRA (CODIGO_BARRA, COD_PROD, QTD_ITENS, EXCLUIDO) VALUES (?, ?, ?, ?)",
                new Object[]{"2000456", "00456", 1, "N"});

        conferencia = new ConferenciaNota2();
        conferencia.setID_CONF_CAB(5);
    }

    /**
     * Concatenates the ids in list order: items 1, 2 and 3 give "123". This works because every id
     * is a single digit.
     */
    private static String ids(ArrayList<ConferenciaNotaItem2> itens) {
        StringBuilder sb = new StringBuilder();
        for (ConferenciaNotaItem2 item : itens) sb.append(item.getID_CONF_ITEM());
        return sb.toString();
    }

    @Test
    public void carregaItensRuasEFornecedoresEAchaOItemBipado() {
        conferencia.carregarItens();
        assertEquals("123", ids(conferencia.getItens()));
        assertEquals("00123", conferencia.getItens().get(0).getCOD_PROD());
        assertEquals("2025-01-31", conferencia.getItens().get(0).getDT_VALIDADE());

        conferencia.carregarRuas();
        // Street B is used twice but counts once, and A sorts first.
        assertEquals(2, conferencia.getRuas().size());
        assertEquals("A", conferencia.getRuas().get(0).getTexto());
        assertEquals("B", conferencia.getRuas().get(1).getTexto());

        conferencia.carregarFornecedores();
        // AGRO LTDA comes before CEREAIS SA by name, and F3 is absent.
        assertEquals(2, conferencia.getFornecedores().size());
        assertEquals("AGRO LTDA", conferencia.getFornecedores().get(0).getNOME());
        assertEquals("F1", conferencia.getFornecedores().get(1).getCOD_FOR());

        // The code is 00123's DUN14, and item 1 is conference 5's only item of that product.
        assertEquals(1, conferencia.buscaItem("17891234567892", null).getID_CONF_ITEM());
        // The code belongs to 00456, held by items 2 and 3; the date 2025-03-31 keeps only item 3.
        assertEquals(3, conferencia.buscaItem("2000456", new LocalDate(2025, 3, 31)).getID_CONF_ITEM());
    }

    @Test
    public void cadaFiltroEstreitaALista() {
        // By the data, the fourth argument filters CONTADO (only item 1 has 'S') and the fifth
        // ENDERECADO (only item 3 has 'S'). "ARROZ" matches by description, and "00456" matches by
        // product code.
        conferencia.carregarItens("B", "", "", "", "");
        assertEquals("13", ids(conferencia.getItens()));
        conferencia.carregarItens("", "F2", "", "", "");
        assertEquals("23", ids(conferencia.getItens()));
        conferencia.carregarItens("", "", "ARROZ", "", "");
        assertEquals("1", ids(conferencia.getItens()));
        conferencia.carregarItens("", "", "00456", "", "");
        assertEquals("23", ids(conferencia.getItens()));
        conferencia.carregarItens("", "", "", "N", "");
        assertEquals("23", ids(conferencia.getItens()));
        conferencia.carregarItens("B", "", "", "", "S");
        assertEquals("3", ids(conferencia.getItens()));
        // The full list keeps all three items after a filtered load.
        assertEquals("123", ids(conferencia.getTodosItens()));
    }

    @Test
    public void buscaItemSemAchar() {
        conferencia.carregarItens();
        // The EAN matches product 00123, but no item has the date 2025-02-01.
        assertNull(conferencia.buscaItem("7891234567895", new LocalDate(2025, 2, 1)));
        assertNull(conferencia.buscaItem("7899999999999", null));
        assertNull(conferencia.buscaItem("", null));
        // Expects item 2, the lower-id item of product 00456, for the bare code "456".
        assertEquals(2, conferencia.buscaItem("456", null).getID_CONF_ITEM());
    }
}
