/*
 * Holds one storage-location section parsed from a server row, either a TJSONObject or a Gson
 * JsonObject, plus quantities that callers fill in later through setters. Both constructors map
 * the same keys. The Gson one also accepts a missing or JSON-null TABELA. Both derive RUA_BLOCO
 * only when the global company setting seguePadraoSecoes() is on. Many string getters replace a
 * null field with a default and store it, so after the first read the field is no longer null.
 * getCor turns qtd and qtdPendente into a colour resource, and decodeEAN13 is a static helper that
 * needs no instance.
 */
package br.com.dravotec.wms.beans;

import br.com.dravotec.wms.R;
import br.com.dravotec.wms.validacoes.f;

import com.embarcadero.javaandroid.TJSONObject;
import com.google.gson.JsonObject;

import java.util.ArrayList;

@SuppressWarnings({"SpellCheckingInspection", "DataFlowIssue"})
public class Secao {
  // Public counters that callers read and write directly; nothing in this class sets or reads
  // them.
  public int qtdCadastroEstoqueAereoSecoes, listagem_estoque_aereo_qtd_un, listagem_estoque_aereo_qtd_cx, count;

  // Starts as an empty list. setEstoqueAereos swaps in the given reference, and getEstoqueAereos
  // returns the same live list, so a caller that edits it changes this section's contents.
  private ArrayList<EstoqueAereo> estoqueAereo = new ArrayList<>();

  private int ID_LOCAL_ESTOQUE;
  private String RUA, BLOCO, LADO, RUA_BLOCO, SEP_FUNC_RUA, CONF_FUNC_RUA, SEP_FUNC_RUA_BLOCO, CONF_FUNC_RUA_BLOCO;
  private String DESCRICAO, NIVEL, APARTAMENTO, SETA, CODIGO_BARRA, DESCRICAO2;
  private String TIPO;
  private int ID_ESTOQUE_AEREO_SECAO;
  private String COD_SEC;

  // Only qtd and qtdPendente are read inside the class, by getCor; the other quantities are plain
  // storage for callers.
  private double qtd;
  private double qtdPendente;
  private double qtdSeparado;
  private double qtdConferido;
  private double qtdFalta;
  private double qtdFaltaConferencia;

  // Left null until their getters first create them.
  private EstoqueAereo estoqueAereoSecaoDesocupada, estoqueAereoSecaoNadaEncontrado;
  private String OCUPADO;
  private int itens_pendentes;

  private String TABELA;

  public Secao() {

  }

  // The keys ID_LOCAL_ESTOQUE through TIPO are read unconditionally. The rest are copied only when
  // the key is present, so absent ones stay null until a getter substitutes its default.
  public Secao(TJSONObject o) {
    setID_LOCAL_ESTOQUE(o.getInt("ID_LOCAL_ESTOQUE"));
    setDESCRICAO(o.getString("DESCRICAO"));
    setRUA(o.getString("RUA"));
    setOCUPADO(o.getString("OCUPADO"));
    setCOD_SEC(o.getString("COD_SEC"));
    setID_ESTOQUE_AEREO_SECAO(o.getInt("ID_ESTOQUE_AEREO_SECAO"));
    setTABELA(o.getString("TABELA"));
    setTIPO(o.getString("TIPO"));
    if (o.has("LADO")) setLADO(o.getString("LADO"));
    if (o.has("BLOCO")) setBLOCO(o.getString("BLOCO"));
    if (o.has("BLOCO")) setBLOCO(o.getString("BLOCO"));
    if (o.has("NIVEL")) setNIVEL(o.getString("NIVEL"));
    if (o.has("APARTAMENTO")) setAPARTAMENTO(o.getString("APARTAMENTO"));
    if (o.has("SETA")) setSETA(o.getString("SETA"));
    if (o.has("CODIGO_BARRA")) setCODIGO_BARRA(o.getString("CODIGO_BARRA"));
    if (o.has("DESCRICAO2")) setDESCRICAO2(o.getString("DESCRICAO2"));
    // RUA_BLOCO prefers the server value. Otherwise a DESCRICAO longer than 8 characters gives its
    // first 3, so "ABCDEFGHIJ" gives "ABC", and anything shorter gives "-". With the setting off,
    // RUA_BLOCO stays null and getRUA_BLOCO returns an empty string.
    if (Global.getGlobal().getEmpresa().seguePadraoSecoes()) {
      if (o.has("RUA_BLOCO"))
        setRUA_BLOCO(o.getString("RUA_BLOCO"));
      else if (getDESCRICAO().length() > 8)
        setRUA_BLOCO(getDESCRICAO().substring(0, 3));
      else
        setRUA_BLOCO("-");
    }
  }

  // Same mapping as the TJSONObject constructor, except that TABELA and RUA_BLOCO are treated as
  // absent when the key is missing or holds JSON null, which leaves TABELA null.
  public Secao(JsonObject o) {
    setID_LOCAL_ESTOQUE(o.get("ID_LOCAL_ESTOQUE").getAsInt());
    setDESCRICAO(o.get("DESCRICAO").getAsString());
    setRUA(o.get("RUA").getAsString());
    setOCUPADO(o.get("OCUPADO").getAsString());
    setCOD_SEC(o.get("COD_SEC").getAsString());
    setID_ESTOQUE_AEREO_SECAO(o.get("ID_ESTOQUE_AEREO_SECAO").getAsInt());
    if (o.has("TABELA") && !o.get("TABELA").isJsonNull()) setTABELA(o.get("TABELA").getAsString());
    setTIPO(o.get("TIPO").getAsString());
    if (o.has("LADO")) setLADO(o.get("LADO").getAsString());
    if (o.has("BLOCO")) setBLOCO(o.get("BLOCO").getAsString());
    if (o.has("NIVEL")) setNIVEL(o.get("NIVEL").getAsString());
    if (o.has("APARTAMENTO")) setAPARTAMENTO(o.get("APARTAMENTO").getAsString());
    if (o.has("SETA")) setSETA(o.get("SETA").getAsString());
    if (o.has("CODIGO_BARRA")) setCODIGO_BARRA(o.get("CODIGO_BARRA").getAsString());
    if (o.has("DESCRICAO2")) setDESCRICAO2(o.get("DESCRICAO2").getAsString());
    if (Global.getGlobal().getEmpresa().seguePadraoSecoes()) {
      if (o.has("RUA_BLOCO") && !o.get("RUA_BLOCO").isJsonNull())
        setRUA_BLOCO(o.get("RUA_BLOCO").getAsString());
      else if (getDESCRICAO().length() > 8)
        setRUA_BLOCO(getDESCRICAO().substring(0, 3));
      else
        setRUA_BLOCO("-");
    }
  }

  public String getCOD_SEC() {
    return COD_SEC;
  }

  public void setCOD_SEC(String COD_SEC) {
    this.COD_SEC = COD_SEC;
  }

  public String getDESCRICAO() {
    return DESCRICAO;
  }

  public void setDESCRICAO(String DESCRICAO) {
    this.DESCRICAO = DESCRICAO;
  }

  public int getItens_pendentes() {
    return itens_pendentes;
  }

  public void setItens_pendentes(int itens_pendentes) {
    this.itens_pendentes = itens_pendentes;
  }

  // When RUA is null or empty, falls back to the first character of DESCRICAO and caches it, so
  // DESCRICAO "A0203" gives "A". A later setDESCRICAO does not change a RUA already derived. If
  // DESCRICAO is also empty or null, RUA is returned unchanged, which may be null.
  public String getRUA() {
    if (RUA == null || RUA.isEmpty()) {
      if (DESCRICAO != null && !DESCRICAO.isEmpty()) RUA = DESCRICAO.substring(0, 1);
    }
    return RUA;
  }

  public void setRUA(String RUA) {
    this.RUA = RUA;
  }

  public String getBLOCO() {
    // Null becomes "" and is stored back. The other string getters below that default to an empty
    // string follow the same pattern.
    if (BLOCO == null) BLOCO = "";
    return BLOCO;
  }

  public void setBLOCO(String BLOCO) {
    this.BLOCO = BLOCO;
  }

  public int getID_LOCAL_ESTOQUE() {
    return ID_LOCAL_ESTOQUE;
  }

  public void setID_LOCAL_ESTOQUE(int ID_LOCAL_ESTOQUE) {
    this.ID_LOCAL_ESTOQUE = ID_LOCAL_ESTOQUE;
  }

  public String getOCUPADO() {
    return OCUPADO;
  }

  public void setOCUPADO(String OCUPADO) {
    this.OCUPADO = OCUPADO;
  }

  public int getID_ESTOQUE_AEREO_SECAO() {
    return ID_ESTOQUE_AEREO_SECAO;
  }

  public void setID_ESTOQUE_AEREO_SECAO(int ID_ESTOQUE_AEREO_SECAO) {
    this.ID_ESTOQUE_AEREO_SECAO = ID_ESTOQUE_AEREO_SECAO;
  }

  public String getTABELA() {
    return TABELA;
  }

  public void setTABELA(String TABELA) {
    this.TABELA = TABELA;
  }

  public String getTIPO() {
    return TIPO;
  }

  public void setTIPO(String TIPO) {
    this.TIPO = TIPO;
  }

  public String getLADO() {
    if (LADO == null) LADO = "";
    return LADO;
  }

  public void setLADO(String LADO) {
    this.LADO = LADO;
  }

  public String getRUA_BLOCO() {
    if (RUA_BLOCO == null) RUA_BLOCO = "";
    return RUA_BLOCO;
  }

  public void setRUA_BLOCO(String RUA_BLOCO) {
    this.RUA_BLOCO = RUA_BLOCO;
  }

  public String getSEP_FUNC_RUA() {
    if (SEP_FUNC_RUA == null) SEP_FUNC_RUA = "";
    return SEP_FUNC_RUA;
  }

  public void setSEP_FUNC_RUA(String SEP_FUNC_RUA) {
    this.SEP_FUNC_RUA = SEP_FUNC_RUA;
  }

  public String getCONF_FUNC_RUA() {
    if (CONF_FUNC_RUA == null) CONF_FUNC_RUA = "";
    return CONF_FUNC_RUA;
  }

  public void setCONF_FUNC_RUA(String CONF_FUNC_RUA) {
    this.CONF_FUNC_RUA = CONF_FUNC_RUA;
  }

  public String getSEP_FUNC_RUA_BLOCO() {
    if (SEP_FUNC_RUA_BLOCO == null) SEP_FUNC_RUA_BLOCO = "";
    return SEP_FUNC_RUA_BLOCO;
  }

  public void setSEP_FUNC_RUA_BLOCO(String SEP_FUNC_RUA_BLOCO) {
    this.SEP_FUNC_RUA_BLOCO = SEP_FUNC_RUA_BLOCO;
  }

  public String getCONF_FUNC_RUA_BLOCO() {
    if (CONF_FUNC_RUA_BLOCO == null) CONF_FUNC_RUA_BLOCO = "";
    return CONF_FUNC_RUA_BLOCO;
  }

  public void setCONF_FUNC_RUA_BLOCO(String CONF_FUNC_RUA_BLOCO) {
    this.CONF_FUNC_RUA_BLOCO = CONF_FUNC_RUA_BLOCO;
  }

  // Lazily creates one EstoqueAereo whose CODIGO is "DESOCUPADO" and returns that same object on
  // every later call for this section.
  public EstoqueAereo getEstoqueAereoSecaoDesocupada() {
    if (estoqueAereoSecaoDesocupada == null) {
      estoqueAereoSecaoDesocupada = new EstoqueAereo();
      estoqueAereoSecaoDesocupada.setCODIGO("DESOCUPADO");
    }

    return estoqueAereoSecaoDesocupada;
  }

  // Same lazy single instance per section, with CODIGO "NAO_ENCONTRADO".
  public EstoqueAereo getEstoqueAereoSecaoNadaEncontrado() {
    if (estoqueAereoSecaoNadaEncontrado == null) {
      estoqueAereoSecaoNadaEncontrado = new EstoqueAereo();
      estoqueAereoSecaoNadaEncontrado.setCODIGO("NAO_ENCONTRADO");
    }

    return estoqueAereoSecaoNadaEncontrado;
  }

  public ArrayList<EstoqueAereo> getEstoqueAereos() {
    return estoqueAereo;
  }

  public void setEstoqueAereos(ArrayList<EstoqueAereo> estoqueAereo) {
    this.estoqueAereo = estoqueAereo;
  }

  // Returns the five digits that precede the check digit of an EAN-13
  public static int decodeEAN13(String ean13) {
    Global.incFunc();
    // Null, and any length other than 12 or 13, returns 0, so 0 covers both unusable input and a
    // window of all zeros.
    if (ean13 == null) return 0;
    // A 12-character code is padded through f.lPad with "0" to 13 characters before the length
    // check.
    if (ean13.length() == 12) ean13 = f.lPad(ean13, 13, "0");
    if (ean13.length() != 13) return 0;

    String tmp = "";
    // Takes the characters at offsets 6 down to 2 from the end, prepending each one to keep their
    // order. For "7891234567895" this builds "56789", and the method returns 56789. Leading zeros
    // vanish in parseInt, and a non-digit in the window makes it throw NumberFormatException.
    for (int i = 2; i <= 6; i++) tmp = ean13.charAt(ean13.length() - i) + tmp;
    return Integer.parseInt(tmp);
  }

  // Characters 2 and 3 of DESCRICAO, so "AB12CD34EF" gives "12". A non-empty DESCRICAO needs at
  // least 4 characters here.
  public String getBloco() {
    if (DESCRICAO == null || DESCRICAO.isEmpty()) return "";
    return DESCRICAO.substring(2, 4);
  }

  // Characters 8 and 9 of DESCRICAO, so "AB12CD34EF" gives "EF"; anything shorter than 10 gives
  // "". This and getBloco slice DESCRICAO directly, unlike getBLOCO and getAPARTAMENTO, which
  // return the separately parsed fields.
  public String getApartamento() {
    if (DESCRICAO == null || DESCRICAO.isEmpty() || DESCRICAO.length() < 10) return "";
    return DESCRICAO.substring(8, 10);
  }

  public double getQtd() {
    return qtd;
  }

  public void setQtd(double qtd) {
    this.qtd = qtd;
  }

  public double getQtdPendente() {
    return qtdPendente;
  }

  public void setQtdPendente(double qtdPendente) {
    this.qtdPendente = qtdPendente;
  }

  public double getQtdSeparado() {
    return qtdSeparado;
  }

  public void setQtdSeparado(double qtdSeparado) {
    this.qtdSeparado = qtdSeparado;
  }

  public double getQtdConferido() {
    return qtdConferido;
  }

  public void setQtdConferido(double qtdConferido) {
    this.qtdConferido = qtdConferido;
  }

  public double getQtdFalta() {
    return qtdFalta;
  }

  public void setQtdFalta(double qtdFalta) {
    this.qtdFalta = qtdFalta;
  }

  public double getQtdFaltaConferencia() {
    return qtdFaltaConferencia;
  }

  public void setQtdFaltaConferencia(double qtdFaltaConferencia) {
    this.qtdFaltaConferencia = qtdFaltaConferencia;
  }

  // With qtd 10, pendente 0 gives green_dark and pendente 4 gives vermelho_logo. Pendente 10,
  // pendente above qtd, or qtd 0 all fall through to gray_dark.
  public Integer getCor() {
    if (getQtdPendente() == 0 && getQtd() > 0) return R.color.green_dark;
    if (getQtdPendente() > 0 && getQtdPendente() < getQtd()) return R.color.vermelho_logo;
    return R.color.gray_dark;
  }

  public String getNIVEL() {
    if (NIVEL == null) NIVEL = "";
    return NIVEL;
  }

  public void setNIVEL(String NIVEL) {
    this.NIVEL = NIVEL;
  }

  public String getAPARTAMENTO() {
    if (APARTAMENTO == null) APARTAMENTO = "";
    return APARTAMENTO;
  }

  public void setAPARTAMENTO(String APARTAMENTO) {
    this.APARTAMENTO = APARTAMENTO;
  }

  public String getSETA() {
    // Both null and empty default to "S", which is stored back in the field.
    if (SETA == null || SETA.isEmpty()) SETA = "S";
    return SETA;
  }

  public void setSETA(String SETA) {
    this.SETA = SETA;
  }

  public String getCODIGO_BARRA() {
    if (CODIGO_BARRA == null) CODIGO_BARRA = "";
    return CODIGO_BARRA;
  }

  public void setCODIGO_BARRA(String CODIGO_BARRA) {
    this.CODIGO_BARRA = CODIGO_BARRA;
  }

  public String getDESCRICAO2() {
    if (DESCRICAO2 == null) DESCRICAO2 = "";
    return DESCRICAO2;
  }

  public void setDESCRICAO2(String DESCRICAO2) {
    this.DESCRICAO2 = DESCRICAO2;
  }
}
