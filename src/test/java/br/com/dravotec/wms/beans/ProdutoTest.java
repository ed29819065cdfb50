/*
 * Checks the box and unit arithmetic of Produto and the quantity text that
 * f.formataTextoQtdProduto builds from a total, a conversion factor and two unit labels.
 */
package br.com.dravotec.wms.beans;

import static org.junit.Assert.*;

import br.com.dravotec.wms.validacoes.f;

import org.junit.Test;

public class ProdutoTest {

    @Test
    public void contaDeCaixasEUnidades() {
        // Two boxes of 12 plus 5 units gives 29. The double overload keeps the fraction, so 2.0
        // boxes plus 5.5 units gives 29.5.
        assertEquals(29, Produto.somaCaixaEUnidade(2, 5, 12));
        assertEquals(29.5, Produto.somaCaixaEUnidade(2.0, 5.5, 12), 0);
        // 29 / 12 truncates to 2 whole boxes, leaving 29 - 2*12 = 5 units. A conversion of 0
        // yields 0 boxes instead of a division error.
        assertEquals(2, Produto.unidadeToCaixa(29, 12));
        assertEquals(5, Produto.unidadesDeSobraCaixa(29, 2, 12));
        assertEquals(0, Produto.unidadeToCaixa(29, 0));
    }

    @Test
    public void textoDaQuantidade() {
        // A total of 30 at 12 per box becomes 2 boxes and 6 units. The box label is upper-cased
        // and the unit label lower-cased, as the next lines show with "cx" and "UN". With a factor
        // of 1 only units are printed, and null arguments fall back to "un".
        assertEquals("2 CX e 6 un", f.formataTextoQtdProduto(30, 12D, "un", "CX"));
        assertEquals("2 CX", f.formataTextoQtdProduto(24, 12D, "un", "cx"));
        assertEquals("6 un", f.formataTextoQtdProduto(6, 12D, "UN", "CX"));
        assertEquals("30 kg", f.formataTextoQtdProduto(30, 1D, "KG", "CX"));
        assertEquals("2.5 un", f.formataTextoQtdProduto(2.5, null, null, null));

        Produto produto = new Produto();
        produto.setQTD_CONV(6D);
        produto.setUNIDADE("un");
        produto.setUNID_CONV("fd");
        // This overload takes the factor and labels from the product: 7 units at 6 per "fd" gives
        // 1 FD and 1 un. With a null product all 7 are shown as units.
        assertEquals("1 FD e 1 un", f.formataTextoQtdProduto(7D, produto));
        assertEquals("7 un", f.formataTextoQtdProduto(7D, null));
    }
}
