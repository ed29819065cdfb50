/*
 * Lists the suppliers that have items in one conference, for a filter field. Each row's code and
 * name come from columns 0 and 1.
 */
package br.com.dravotec.wms.bd;

import android.database.Cursor;

import br.com.dravotec.wms.beans.Fornecedor;

import java.util.ArrayList;

public class DBFornecedor {

    /**
     * The distinct suppliers of the conference's items, by name.
     */
    public static ArrayList<Fornecedor> getFornecedoresConferenciaNota2(int idConfCab) {
        ArrayList<Fornecedor> fornecedores = new ArrayList<>();
        // The inner JOIN leaves out suppliers with no item in this conference, and DISTINCT gives
        // each supplier once even when it has several items.
        String sql = "SELECT DISTINCT F.COD_FOR, F.NOME FROM FORNECEDOR F "
                + "JOIN CONFERENCIA_NOTA_ITENS2 I ON I.COD_FOR = F.COD_FOR WHERE I.ID_CONF_CAB = ? ORDER BY F.NOME";
        try (Cursor c = DBConexao.getBanco().rawQuery(sql, new String[]{String.valueOf(idConfCab)})) {
            while (c.moveToNext()) {
                Fornecedor fornecedor = new Fornecedor();
                fornecedor.setCOD_FOR(c.getString(0));
                fornecedor.setNOME(c.getString(1));
                fornecedores.add(fornecedor);
            }
        }
        return fornecedores;
    }
}
