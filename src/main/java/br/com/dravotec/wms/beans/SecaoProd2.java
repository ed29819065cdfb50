package br.com.dravotec.wms.beans;

import br.com.dravotec.wms.bd.DBCodigoBarra;
import br.com.dravotec.wms.bd.DBProduto;
import br.com.dravotec.wms.validacoes.f;

import com.embarcadero.javaandroid.TJSONObject;

public class SecaoProd2 {
    private String COD_SEC, COD_PROD;
    private Produto produto;

    public SecaoProd2() {}

    public SecaoProd2(TJSONObject o) {
        setCOD_SEC(o.getString("COD_SEC"));
        setCOD_PROD(o.getString("COD_PROD"));
    }

    public String getCOD_SEC() {
        return COD_SEC;
    }

    public void setCOD_SEC(String COD_SEC) {
        this.COD_SEC = COD_SEC;
    }

    public String getCOD_PROD() {
        return COD_PROD;
    }

    public void setCOD_PROD(String COD_PROD) {
        this.COD_PROD = COD_PROD;
    }

    /**
     * Loaded from DBProduto on the first call and cached. A null result is not cached, so the
     * lookup runs again on the next call.
     */
    public Produto getProduto() {
        if (produto == null) produto = DBProduto.getProdutoPorCodigo(getCOD_PROD());

        return produto;
    }

    /**
     * Null gives false. The checks run in order, and the first match wins. A code of up to 5
     * characters is zero-padded to 5 and compared with COD_PROD, so "123" matches "00123". Then
     * the product's EAN and DUN-14 are tested, when the product is in the local table, and finally
     * the barcode table.
     */
    public boolean checa(String COD_PRODUTO) {
        Global.incFunc();
        if (COD_PRODUTO != null) {

            if (this.getCOD_PROD() != null && COD_PRODUTO.length() <= 5 && this.getCOD_PROD().equals(f.lPad(COD_PRODUTO, 5, "0")))
                return true;

            Produto produto = this.getProduto();
            if (produto != null && produto.isEAN(COD_PRODUTO)) return true;

            if (produto != null && produto.isDUN14(COD_PRODUTO)) return true;

            return DBCodigoBarra.checaProdutoCodigo(this.getCOD_PROD(), COD_PRODUTO);
        }

        return false;
    }
}
