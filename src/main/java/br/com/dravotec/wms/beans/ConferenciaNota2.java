package br.com.dravotec.wms.beans;

import br.com.dravotec.wms.bd.DBConferenciaNotaItens2;
import br.com.dravotec.wms.bd.DBFornecedor;
import br.com.dravotec.wms.validacoes.f;

import com.embarcadero.javaandroid.TJSONObject;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.LocalDate;

public class ConferenciaNota2 {

    private int ID_CONF_CAB, COD_EMP;
    private String DESCRICAO, STATUS, CONFERENCIA_CEGA, ENDERECA_AUTO;
    private Date DT_CADASTRO;

    /**
     * Count summaries filled only from the non-COM_TIPO JSON scheme; otherwise they stay 0.
     */
    private int total_itens;
    private int total_itens_contados;
    private int total_itens_enderecados;

    /**
     * Shared string codes for situations, exposed as constants so other classes compare against
     * these values rather than literals.
     */
    public final static String SITUACAO_SEPARACAO = "1";
    public final static String SITUACAO_CONFERENCIA = "2";
    public final static String SITUACAO_FALTA = "3";

    private ArrayList<ConferenciaNotaItem2> itens = new ArrayList<>();
    private ArrayList<ConferenciaNotaItem2> todosItens = new ArrayList<>();

    private ArrayList<AutoCompleteItem> ruas = new ArrayList<>();
    private ArrayList<Fornecedor> fornecedores = new ArrayList<>();

    public ConferenciaNota2() {

    }

    /**
     * COM_TIPO payloads use keys with type suffixes such as _TP_INT, _TP_STR and _TP_DTM, and the
     * other scheme uses plain names. ENDERECA_AUTO is optional in the suffixed scheme but read
     * unconditionally in the plain one. The three totals exist only in the plain scheme.
     */
    public ConferenciaNota2(TJSONObject jb, App.TIPO_JSON tipo) {

        if (tipo.equals(App.TIPO_JSON.COM_TIPO)) {
            setID_CONF_CAB(jb.getInt("ID_CONF_CAB_TP_INT"));
            setDESCRICAO(jb.getString("DESCRICAO_TP_STR"));
            setSTATUS(jb.getString("STATUS_TP_STR"));
            setCONFERENCIA_CEGA(jb.getString("CONFERENCIA_CEGA_TP_STR"));

            if (jb.has("ENDERECA_AUTO_TP_STR"))
                setENDERECA_AUTO(jb.getString("ENDERECA_AUTO_TP_STR"));

            if (jb.has("DT_CADASTRO_TP_DTM"))
                setDT_CADASTRO(f.converterStringEmDate(jb.getString("DT_CADASTRO_TP_DTM")));

            if (jb.has("COD_EMP_TP_INT"))
                setCOD_EMP(jb.getInt("COD_EMP_TP_INT"));

        } else {
            setID_CONF_CAB(jb.getInt("ID_CONF_CAB"));
            setDESCRICAO(jb.getString("DESCRICAO"));
            setSTATUS(jb.getString("STATUS"));
            setENDERECA_AUTO(jb.getString("ENDERECA_AUTO"));
            setCONFERENCIA_CEGA(jb.getString("CONFERENCIA_CEGA"));

            if (jb.has("DT_CADASTRO"))
                setDT_CADASTRO(f.converterStringEmDate(jb.getString("DT_CADASTRO")));

            if (jb.has("COD_EMP"))
                setCOD_EMP(jb.getInt("COD_EMP"));

            if (jb.has("TOTAL_ITENS"))
                setTotal_itens(jb.getInt("TOTAL_ITENS"));

            if (jb.has("ITENS_CONTADOS"))
                setTotal_itens_contados(jb.getInt("ITENS_CONTADOS"));

            if (jb.has("ITENS_ENDERECADOS"))
                setTotal_itens_enderecados(jb.getInt("ITENS_ENDERECADOS"));
        }
    }

    //STATUS

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void carregarItens() {
        carregarItens("", "", "", "", "");
    }

    public void carregarItens(String filtro1, String filtro2, String filtro3, String filtro4, String filtro5) {
        Global.incFunc();

        setItens(DBConferenciaNotaItens2.list(getID_CONF_CAB(), 0, "", filtro1, filtro4, filtro2, filtro3, filtro5, ""));
        setTodosItens(DBConferenciaNotaItens2.list(getID_CONF_CAB(), 0, "", "", "", "", "", "", ""));
    }

    public void carregarRuas() {
        Global.incFunc();

        // Replaces the street list by direct assignment; getRuas returns this same list object.
        ruas = DBConferenciaNotaItens2.getRuas(getID_CONF_CAB());
    }

    public void carregarFornecedores() {

        Global.incFunc();

        // The supplier list is copied into a new ArrayList before it is stored.
        setFornecedores(new ArrayList<>(DBFornecedor.getFornecedoresConferenciaNota2(getID_CONF_CAB())));
    }

    public ArrayList<AutoCompleteItem> getRuas() {
        return ruas;
    }

    public ConferenciaNotaItem2 buscaItem(String codigoBarra, LocalDate data) {
        Global.incFunc();

        ConferenciaNotaItem2 conferenciaNotaItem2 = null;

        if (codigoBarra != null && !codigoBarra.isEmpty()) {
            for (ConferenciaNotaItem2 item : getTodosItens()) {
                if (item.checa(codigoBarra, data)) {
                    conferenciaNotaItem2 = item;
                    break;
                }
            }
        }

        return conferenciaNotaItem2;
    }

    public ArrayList<Fornecedor> getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(ArrayList<Fornecedor> fornecedores) {
        this.fornecedores = fornecedores;
    }

    public int getID_CONF_CAB() {
        return ID_CONF_CAB;
    }

    public void setID_CONF_CAB(int ID_CONF_CAB) {
        this.ID_CONF_CAB = ID_CONF_CAB;
    }

    public String getDESCRICAO() {
        return DESCRICAO;
    }

    public void setDESCRICAO(String DESCRICAO) {
        this.DESCRICAO = DESCRICAO;
    }

    public ArrayList<ConferenciaNotaItem2> getItens() {
        return itens;
    }

    public void setItens(ArrayList<ConferenciaNotaItem2> itens) {
        this.itens = itens;
    }

    public ArrayList<ConferenciaNotaItem2> getTodosItens() {
        return todosItens;
    }

    public void setTodosItens(ArrayList<ConferenciaNotaItem2> todosItens) {
        this.todosItens = todosItens;
    }

    /**
     * A null value is written back as "N" before returning, so the field itself changes on the
     * first read; getENDERECA_AUTO works the same way.
     */
    public String getCONFERENCIA_CEGA() {
        if (CONFERENCIA_CEGA == null)
            CONFERENCIA_CEGA = "N";
        return CONFERENCIA_CEGA;
    }

    public void setCONFERENCIA_CEGA(String CONFERENCIA_CEGA) {
        this.CONFERENCIA_CEGA = CONFERENCIA_CEGA;
    }

    public String getENDERECA_AUTO() {
        if (ENDERECA_AUTO == null)
            ENDERECA_AUTO = "N";

        return ENDERECA_AUTO;
    }

    public void setENDERECA_AUTO(String ENDERECA_AUTO) {
        this.ENDERECA_AUTO = ENDERECA_AUTO;
    }

    public int getCOD_EMP() {
        return COD_EMP;
    }

    public void setCOD_EMP(int COD_EMP) {
        this.COD_EMP = COD_EMP;
    }

    public Date getDT_CADASTRO() {
        return DT_CADASTRO;
    }

    public void setDT_CADASTRO(Date DT_CADASTRO) {
        this.DT_CADASTRO = DT_CADASTRO;
    }

    public int getTotal_itens() {
        return total_itens;
    }

    public void setTotal_itens(int total_itens) {
        this.total_itens = total_itens;
    }

    public int getTotal_itens_contados() {
        return total_itens_contados;
    }

    public void setTotal_itens_contados(int total_itens_contados) {
        this.total_itens_contados = total_itens_contados;
    }

    public int getTotal_itens_enderecados() {
        return total_itens_enderecados;
    }

    public void setTotal_itens_enderecados(int total_itens_enderecados) {
        this.total_itens_enderecados = total_itens_enderecados;
    }
}
