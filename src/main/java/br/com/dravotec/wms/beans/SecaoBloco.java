/*
 * Summarises one block's occupancy. The JSON constructors read BLOCO, TOTAL_OCUPADO and TOTAL and
 * compute porcentagem from them. textoSpinner formats these values as one label. The quantity
 * fields feed getCor, which uses the same colour rule as Secao. porcentagem is computed only in
 * the constructors, so later calls to setOCUPADO or setTOTAL leave it stale until setPorcentagem
 * is called.
 */
package br.com.dravotec.wms.beans;

import br.com.dravotec.wms.R;

import com.embarcadero.javaandroid.TJSONObject;
import com.google.gson.JsonObject;

public class SecaoBloco {
  private String BLOCO;
	private int OCUPADO, TOTAL, porcentagem;

  private double qtd;
  private double qtdPendente;
  private double qtdSeparado;
  private double qtdConferido;
  private double qtdFalta;
  private double qtdFaltaConferencia;
  private double itens_pendentes;

  private String sepFuncBloco;
  private String confFuncBloco;

	public SecaoBloco() {}
	
	public SecaoBloco(TJSONObject o) {
		setBLOCO(o.getString("BLOCO"));
    setOCUPADO(o.getInt("TOTAL_OCUPADO"));
    setTOTAL(o.getInt("TOTAL"));
    // Double division followed by truncation in the int cast: 2 occupied of 3 gives 66.66… and
    // stores 66, and 1 of 4 stores 25. A TOTAL of 0 or less skips the division and stores 0.
    if (this.getTOTAL() > 0) setPorcentagem((int) (((double) this.getOCUPADO() / this.getTOTAL()) * 100));
    else setPorcentagem(0);
	}

  public SecaoBloco(JsonObject o) {
    setBLOCO(o.get("BLOCO").getAsString());
    setOCUPADO(o.get("TOTAL_OCUPADO").getAsInt());
    setTOTAL(o.get("TOTAL").getAsInt());
    if (this.getTOTAL() > 0) setPorcentagem((int) (((double) this.getOCUPADO() / this.getTOTAL()) * 100));
    else setPorcentagem(0);
  }

  /**
   * Returns "" for null without storing it, so the field itself can stay null, unlike the caching
   * getters in Secao.
   */
  public String getBLOCO() {
    if (BLOCO == null) return "";
    return BLOCO;
  }

  public void setBLOCO(String BLOCO) {
    this.BLOCO = BLOCO;
  }

  public int getOCUPADO() {
    return OCUPADO;
  }

  public void setOCUPADO(int OCUPADO) {
    this.OCUPADO = OCUPADO;
  }

  public int getTOTAL() {
    return TOTAL;
  }

  public void setTOTAL(int TOTAL) {
    this.TOTAL = TOTAL;
  }

  public int getPorcentagem() {
    return porcentagem;
  }

  public void setPorcentagem(int porcentagem) {
    this.porcentagem = porcentagem;
  }

  /**
   * For BLOCO "X" with 2 occupied of 3 this gives "X -  2 / 3 ( 66% )", with two spaces after the
   * dash.
   */
  public String textoSpinner() {
		return getBLOCO() + " -  " + getOCUPADO() + " / " + getTOTAL() + " ( " + getPorcentagem() + "% )";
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

  public double getItens_pendentes() {
    return itens_pendentes;
  }

  public void setItens_pendentes(double itens_pendentes) {
    this.itens_pendentes = itens_pendentes;
  }

  /**
   * Green when nothing is pending and qtd is positive. Red when pendente lies strictly between 0
   * and qtd. Gray otherwise, including qtd 0 or pendente equal to or above qtd.
   */
  public Integer getCor() {
    if (getQtdPendente() == 0 && getQtd() > 0) return R.color.green_dark;
    if (getQtdPendente() > 0 && getQtdPendente() < getQtd()) return R.color.vermelho_logo;
    return R.color.gray_dark;
  }

  public String getSepFuncBloco() {
    if (sepFuncBloco == null) return "";
    return sepFuncBloco;
  }

  public void setSepFuncBloco(String sepFuncBloco) {
    this.sepFuncBloco = sepFuncBloco;
  }

  public String getConfFuncBloco() {
    if (confFuncBloco == null) return "";
    return confFuncBloco;
  }

  public void setConfFuncBloco(String confFuncBloco) {
    this.confFuncBloco = confFuncBloco;
  }
}
