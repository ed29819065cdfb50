/*
 * Summarises one street's occupancy. The JSON constructors read RUA, TOTAL_OCUPADO and TOTAL and
 * derive porcentagem once. textoSpinner formats the counts as one label. The quantity fields drive
 * getCor with the same colour thresholds as Secao and SecaoBloco. Because porcentagem is stored
 * rather than computed on read, changing OCUPADO or TOTAL through setters does not update it.
 */
package br.com.dravotec.wms.beans;

import br.com.dravotec.wms.R;

import com.embarcadero.javaandroid.TJSONObject;
import com.google.gson.JsonObject;

public class SecaoRua {
	private String RUA;
	private int OCUPADO, TOTAL, porcentagem;

  private double qtd;
  private double qtdPendente;
  private double qtdSeparado;
  private double qtdConferido;
  private double qtdFalta;
  private double qtdFaltaConferencia;
  private double itens_pendentes;

  private String sepFuncRua;
  private String confFuncRua;

	public SecaoRua() {}
	
	public SecaoRua(TJSONObject o) {
		setRUA(o.getString("RUA"));
    setOCUPADO(o.getInt("TOTAL_OCUPADO"));
    setTOTAL(o.getInt("TOTAL"));
    // Integer percentage truncated by the cast, so 1 of 3 occupied gives 33.33… and stores 33. A
    // non-positive TOTAL stores 0 and avoids dividing by zero.
    if (this.getTOTAL() > 0) setPorcentagem((int) (((double) this.getOCUPADO() / this.getTOTAL()) * 100));
    else setPorcentagem(0);
	}

  public SecaoRua(JsonObject o) {
    setRUA(o.get("RUA").getAsString());
    setOCUPADO(o.get("TOTAL_OCUPADO").getAsInt());
    setTOTAL(o.get("TOTAL").getAsInt());
    if (this.getTOTAL() > 0) setPorcentagem((int) (((double) this.getOCUPADO() / this.getTOTAL()) * 100));
    else setPorcentagem(0);
  }

  /**
   * Substitutes "" on each read without writing it back, so the field may remain null.
   */
  public String getRUA() {
    if (RUA == null) return "";
    return RUA;
  }

  public void setRUA(String RUA) {
    this.RUA = RUA;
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
   * RUA "R" with 1 occupied of 3 gives "R -  1 / 3 ( 33% )", with two spaces after the dash.
   */
  public String textoSpinner() {
		return getRUA() + " -  " + getOCUPADO() + " / " + getTOTAL() + " ( " + getPorcentagem() + "% )";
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
   * qtd 5 with pendente 0 gives green_dark and pendente 2 gives vermelho_logo. Pendente 5 or more,
   * or qtd 0, gives gray_dark.
   */
  public Integer getCor() {
    if (getQtdPendente() == 0 && getQtd() > 0) return R.color.green_dark;
    if (getQtdPendente() > 0 && getQtdPendente() < getQtd()) return R.color.vermelho_logo;
    return R.color.gray_dark;
  }

  public String getSepFuncRua() {
    if (sepFuncRua == null) return "";
    return sepFuncRua;
  }

  public void setSepFuncRua(String sepFuncRua) {
    this.sepFuncRua = sepFuncRua;
  }

  public String getConfFuncRua() {
    if (confFuncRua == null) return "";
    return confFuncRua;
  }

  public void setConfFuncRua(String confFuncRua) {
    this.confFuncRua = confFuncRua;
  }
}
