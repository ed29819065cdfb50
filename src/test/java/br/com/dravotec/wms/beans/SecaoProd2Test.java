/*
 * Checks that SecaoProd2.checa accepts only codes that belong to the section's product. Accepted
 * codes are the product code itself, its EAN or DUN14 from PRODUTO, and a non-excluded
 * CODIGO_BARRA row for that product. The rows are written straight into the database from
 * DBConexao before the checks.
 */
package br.com.dravotec.wms.beans;

import static org.junit.Assert.*;

import br.com.dravotec.wms.bd.DBConexao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecaoProd2Test {

    @Test
    public void codigoPertenceAoProdutoDaSecao() {
        // This product row supplies the EAN and DUN14 that are accepted below.
        DBConexao.getBanco().execSQL("INSERT INTO PRODUTO (COD, DESCRICAO, EAN, DUN14) VALUES (?, ?, ?, ?)",
                new Object[]{"00123", "ARROZ 5KG", "7891234567895", "17891234567892"});
        String codigoBarra = "INSERT INTO CODIGO_BARRA (CODIGO_BARRA, COD_PROD, QTD_ITENS, EXCLUIDO) VALUES (?, ?, ?, ?)";
        DBConexao.getBanco().execSQL(codigoBarra, new Object[]{"2000123", "00123", 1, "N"});
        // The row marked EXCLUIDO "S" is rejected later, and the row for 00456 belongs to another
        // product.
        DBConexao.getBanco().execSQL(codigoBarra, new Object[]{"2000999", "00123", 1, "S"});
        DBConexao.getBanco().execSQL(codigoBarra, new Object[]{"2000456", "00456", 1, "N"});

        SecaoProd2 secaoProd = new SecaoProd2();
        secaoProd.setCOD_PROD("00123");

        // "123" matches product "00123", so leading zeros do not matter, while "124" fails.
        assertTrue(secaoProd.checa("123"));
        assertTrue(secaoProd.checa("7891234567895"));
        assertTrue(secaoProd.checa("17891234567892"));
        assertTrue(secaoProd.checa("2000123"));
        assertFalse(secaoProd.checa("2000999"));
        assertFalse(secaoProd.checa("2000456"));
        assertFalse(secaoProd.checa("124"));
        // A null code returns false.
        assertFalse(secaoProd.checa(null));

        // Product 00456 has no PRODUTO row, but its own CODIGO_BARRA entry is still accepted. The
        // other product's code is refused.
        SecaoProd2 semProduto = new SecaoProd2();
        semProduto.setCOD_PROD("00456");
        assertTrue(semProduto.checa("2000456"));
        assertFalse(semProduto.checa("2000123"));
    }
}
