/*
 * Holds one customer record as plain fields and fills it either empty with a few defaults or from
 * a TJSONObject whose keys partly differ from the field names. The JSON constructor copies each
 * value through the matching setter and marks the record as synchronized with "S". Several getters
 * never return null: LIMI_COMP, LATITUDE, valorVencido and valorAberto fall back to 0, SITUACAO to
 * "1", SIT_FISCAL to "A", and BLOQ_DPB and BLOQ_CHQ to "N". The stored field keeps its null, so
 * only reads through these getters see the default.
 */
package br.com.dravotec.wms.beans;

import android.util.Log;

import br.com.dravotec.wms.validacoes.Mascara;
import br.com.dravotec.wms.validacoes.f;

import com.embarcadero.javaandroid.TJSONObject;

import java.util.Date;

public class Cliente {

    /**
     * Address, contact, tax and photo values are kept as strings exactly as received; no setter
     * trims, masks or checks them.
     */
    private String COD_CLI, CGC_CPF_CL, NOME_CLI, FANT_CLI,
            CEP, ENDERECO, COMPLEMENT, BAIRRO, TELEFONE1,
            OBS, TELEFONE2, NOME_CONTATO, TELEFONE_CONTATO, SINCRONIZADO, EMAIL, INSC_RG_CL, COD_GRUP, COD_VEN,
            NUMERO, SIT_FISCAL, UF_INSC, TIPO_FAT, COD_FORM, EMAIL_CONTATO, COD_NATJ, BLOQ_DPB, BLOQ_CHQ,
            FOTO1, FOTO2, FOTO3, FOTO4, FOTO5, FOTO6;

    /**
     * These five fields are filled by the JSON constructor only when their key is present, so they
     * stay null for payloads that omit them.
     */
    private String NOM_REG;
    private String REG_FUNC1;
    private String REG_FUNC2;
    private String COD_REG;
    private String FILTRAR_PRODUTOS;

    /**
     * Boxed Double is used so a value can be absent; the getters for LIMI_COMP, LATITUDE and both
     * amounts turn that absence into 0.
     */
    private Double LATITUDE, LONGITUDE, LIMI_COMP, valorVencido, valorAberto;
    private Date DATA_INC, dataPrimeiroVencimento, dataUltimaCompra;

    private String SITUACAO;

    /**
     * A new blank record starts with an empty CGC_CPF_CL and UF_INSC and with SITUACAO "1", the
     * same value getSITUACAO returns for null; every other field stays null.
     */
    public Cliente() {
        CGC_CPF_CL = UF_INSC = "";
        SITUACAO = "1";
    }

    /**
     * Reads the fixed keys unconditionally and the five region and filter keys only after a has()
     * check. Several JSON keys map to differently named fields: COMPLEMENTO to COMPLEMENT,
     * TELEFONE to TELEFONE1, FAX to TELEFONE2, CONTATO to NOME_CONTATO and TEL_CONTATO to
     * TELEFONE_CONTATO. FOTO1 to FOTO6, both amounts, dataPrimeiroVencimento and dataUltimaCompra
     * are not read here and stay null.
     */
    public Cliente(TJSONObject jb) {

        setCOD_CLI(jb.getString("COD_CLI"));
        // The document number is stored after passing through Mascara.semMascara, so CGC_CPF_CL
        // holds the returned form rather than the raw JSON text.
        setCGC_CPF_CL(Mascara.semMascara(jb.getString("CGC_CPF_CL")));
        setINSC_RG_CL(jb.getString("INSC_RG_CL"));
        setUF_INSC(jb.getString("UF_INSC"));
        setCOD_GRUP(jb.getString("COD_GRUP"));
        setCOD_NATJ(jb.getString("COD_NATJ"));
        setCOD_VEN(jb.getString("COD_VEN"));
        setBLOQ_DPB(jb.getString("BLOQ_DPB"));
        setBLOQ_CHQ(jb.getString("BLOQ_CHQ"));
        setNOME_CLI(jb.getString("NOME_CLI"));
        setFANT_CLI(jb.getString("FANT_CLI"));
        // DATA_INC is the only date taken from the JSON; its text is converted to a Date by
        // f.converterStringEmDate before storing.
        setDATA_INC(f.converterStringEmDate(jb.getString("DATA_INC")));
        setCEP(jb.getString("CEP"));
        setENDERECO(jb.getString("ENDERECO"));
        setCOMPLEMENT(jb.getString("COMPLEMENTO"));
        setNUMERO(jb.getString("NUMERO"));
        setBAIRRO(jb.getString("BAIRRO"));
        setTELEFONE1(jb.getString("TELEFONE"));
        setTELEFONE2(jb.getString("FAX"));
        setNOME_CONTATO(jb.getString("CONTATO"));
        setEMAIL(jb.getString("EMAIL"));
        setTELEFONE_CONTATO(jb.getString("TEL_CONTATO"));
        setOBS(jb.getString("OBS"));
        // Any record built from the server payload is flagged "S" regardless of what the JSON
        // contains.
        setSINCRONIZADO("S");
        setTIPO_FAT(jb.getString("TIPO_FAT"));
        // SITUACAO is overwritten with the JSON value, which may replace the default "1" with
        // null; getSITUACAO still returns "1" in that case.
        setSITUACAO(jb.getString("SITUACAO"));
        setSIT_FISCAL(jb.getString("SIT_FISCAL"));
        setEMAIL_CONTATO(jb.getString("EMAIL_CONTATO"));
        setLATITUDE(jb.getDouble("LATITUDE"));
        setLONGITUDE(jb.getDouble("LONGITUDE"));

        // Logs the TIPO_FAT and COD_FORM values read straight from the JSON, tagged "TIPO/FORM",
        // before COD_FORM is stored on the next line.
        Log.i("TIPO/FORM", jb.getString("TIPO_FAT") + " / " + jb.getString("COD_FORM"));

        setCOD_FORM(jb.getString("COD_FORM"));
        setLIMI_COMP(jb.getDouble("LIMI_COMP"));

        if (jb.has("NOM_REG"))
            setNOM_REG(jb.getString("NOM_REG"));

        if (jb.has("REG_FUNC1"))
            setREG_FUNC1(jb.getString("REG_FUNC1"));

        if (jb.has("REG_FUNC2"))
            setREG_FUNC2(jb.getString("REG_FUNC2"));

        if (jb.has("COD_REG"))
            setCOD_REG(jb.getString("COD_REG"));

        if (jb.has("FILTRAR_PRODUTOS"))
            setFILTRAR_PRODUTOS(jb.getString("FILTRAR_PRODUTOS"));

    }

    public String getCOD_CLI() {
        return COD_CLI;
    }

    public void setCOD_CLI(String COD_CLI) {
        this.COD_CLI = COD_CLI;
    }

    public String getCGC_CPF_CL() {
        return CGC_CPF_CL;
    }

    public void setCGC_CPF_CL(String CGC_CPF_CL) {
        this.CGC_CPF_CL = CGC_CPF_CL;
    }

    public String getNOME_CLI() {
        return NOME_CLI;
    }

    public void setNOME_CLI(String NOME_CLI) {
        this.NOME_CLI = NOME_CLI;
    }

    public String getFANT_CLI() {
        return FANT_CLI;
    }

    public void setFANT_CLI(String FANT_CLI) {
        this.FANT_CLI = FANT_CLI;
    }

    public Date getDATA_INC() {
        return DATA_INC;
    }

    public void setDATA_INC(Date DATA_INC) {
        this.DATA_INC = DATA_INC;
    }

    /**
     * Returns 0 instead of null so callers can do arithmetic on the credit value without a null
     * check; the field itself is left null.
     */
    public Double getLIMI_COMP() {

        if (LIMI_COMP == null) {
            return 0d;
        }

        return LIMI_COMP;
    }

    public void setLIMI_COMP(Double LIMI_COMP) {
        this.LIMI_COMP = LIMI_COMP;
    }

    public String getCEP() {
        return CEP;
    }

    public void setCEP(String CEP) {
        this.CEP = CEP;
    }

    public String getENDERECO() {
        return ENDERECO;
    }

    public void setENDERECO(String ENDERECO) {
        this.ENDERECO = ENDERECO;
    }

    public String getCOMPLEMENT() {
        return COMPLEMENT;
    }

    public void setCOMPLEMENT(String COMPLEMENT) {
        this.COMPLEMENT = COMPLEMENT;
    }

    public String getNUMERO() {
        return NUMERO;
    }

    public void setNUMERO(String NUMERO) {
        this.NUMERO = NUMERO;
    }

    public String getBAIRRO() {
        return BAIRRO;
    }

    public void setBAIRRO(String BAIRRO) {
        this.BAIRRO = BAIRRO;
    }

    public String getTELEFONE1() {
        return TELEFONE1;
    }

    public void setTELEFONE1(String TELEFONE1) {
        this.TELEFONE1 = TELEFONE1;
    }

    public String getTELEFONE2() {
        return TELEFONE2;
    }

    public void setTELEFONE2(String TELEFONE2) {
        this.TELEFONE2 = TELEFONE2;
    }

    public String getNOME_CONTATO() {
        return NOME_CONTATO;
    }

    public void setNOME_CONTATO(String NOME_CONTATO) {
        this.NOME_CONTATO = NOME_CONTATO;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getTELEFONE_CONTATO() {
        return TELEFONE_CONTATO;
    }

    public void setTELEFONE_CONTATO(String TELEFONE_CONTATO) {
        this.TELEFONE_CONTATO = TELEFONE_CONTATO;
    }

    public String getOBS() {
        return OBS;
    }

    public void setOBS(String OBS) {
        this.OBS = OBS;
    }

    public String getSINCRONIZADO() {
        return SINCRONIZADO;
    }

    public void setSINCRONIZADO(String SINCRONIZADO) {
        this.SINCRONIZADO = SINCRONIZADO;
    }

    /**
     * Unlike getLATITUDE, this returns the stored value as is, so it is null whenever LONGITUDE
     * was never set.
     */
    public Double getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(Double LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    /**
     * A missing latitude reads as 0, although the field stays null.
     */
    public Double getLATITUDE() {

        if (LATITUDE == null) {
            return 0d;
        }

        return LATITUDE;
    }

    public void setLATITUDE(Double LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getINSC_RG_CL() {
        return INSC_RG_CL;
    }

    public void setINSC_RG_CL(String INSC_RG_CL) {
        this.INSC_RG_CL = INSC_RG_CL;
    }

    public String getUF_INSC() {
        return UF_INSC;
    }

    public void setUF_INSC(String UF_INSC) {
        this.UF_INSC = UF_INSC;
    }

    public String getCOD_GRUP() {
        return COD_GRUP;
    }

    public void setCOD_GRUP(String COD_GRUP) {
        this.COD_GRUP = COD_GRUP;
    }

    public String getCOD_VEN() {
        return COD_VEN;
    }

    public void setCOD_VEN(String COD_VEN) {
        this.COD_VEN = COD_VEN;
    }

    public Date getDataUltimaCompra() {
        return dataUltimaCompra;
    }

    /**
     * A missing overdue amount reads as 0; the JSON constructor never sets it, so JSON-built
     * records report 0 until setValorVencido is called.
     */
    public Double getValorVencido() {

        if (valorVencido == null) {
            return 0D;
        }

        return valorVencido;
    }

    public void setValorVencido(Double valorVencido) {
        this.valorVencido = valorVencido;
    }

    /**
     * Same rule as getValorVencido: an unset open amount reads as 0.
     */
    public Double getValorAberto() {
        if (valorAberto == null) {
            return 0D;
        }

        return valorAberto;
    }

    public void setDataPrimeiroVencimento(Date dataPrimeiroVencimento) {
        this.dataPrimeiroVencimento = dataPrimeiroVencimento;
    }

    public void setValorAberto(Double valorAberto) {
        this.valorAberto = valorAberto;
    }

    public String getTIPO_FAT() {
        return TIPO_FAT;
    }

    public void setTIPO_FAT(String TIPO_FAT) {
        this.TIPO_FAT = TIPO_FAT;
    }

    public String getCOD_FORM() {
        return COD_FORM;
    }

    public void setCOD_FORM(String COD_FORM) {
        this.COD_FORM = COD_FORM;
    }

    public String getFOTO1() {
        return FOTO1;
    }

    public void setFOTO1(String foto) {
        this.FOTO1 = foto;
    }

    public String getFOTO2() {
        return FOTO2;
    }

    public void setFOTO2(String foto) {
        this.FOTO2 = foto;
    }

    public String getFOTO3() {
        return FOTO3;
    }

    public void setFOTO3(String foto) {
        this.FOTO3 = foto;
    }

    public String getFOTO4() {
        return FOTO4;
    }

    public void setFOTO4(String foto) {
        this.FOTO4 = foto;
    }

    public String getFOTO5() {
        return FOTO5;
    }

    public void setFOTO5(String foto) {
        this.FOTO5 = foto;
    }

    public String getFOTO6() {
        return FOTO6;
    }

    public void setFOTO6(String foto) {
        this.FOTO6 = foto;
    }

    /**
     * Null reads as "1", the same value the no-argument constructor assigns.
     */
    public String getSITUACAO() {

        if (SITUACAO == null) {
            return "1";
        }

        return SITUACAO;
    }

    public void setSITUACAO(String SITUACAO) {
        this.SITUACAO = SITUACAO;
    }

    /**
     * Null reads as "A"; neither constructor sets a default, so this getter is where the fallback
     * comes from.
     */
    public String getSIT_FISCAL() {
        if (SIT_FISCAL == null)
            return "A";

        return SIT_FISCAL;
    }

    public void setSIT_FISCAL(String SIT_FISCAL) {
        this.SIT_FISCAL = SIT_FISCAL;
    }

    public String getEMAIL_CONTATO() {
        return EMAIL_CONTATO;
    }

    public void setEMAIL_CONTATO(String EMAIL_CONTATO) {
        this.EMAIL_CONTATO = EMAIL_CONTATO;
    }

    public String getCOD_NATJ() {
        return COD_NATJ;
    }

    public void setCOD_NATJ(String COD_NATJ) {
        this.COD_NATJ = COD_NATJ;
    }

    /**
     * Null reads as "N" here and in getBLOQ_CHQ, so an absent block flag is reported as "N".
     */
    public String getBLOQ_DPB() {
        if (BLOQ_DPB == null) {
            return "N";
        }

        return BLOQ_DPB;
    }

    public void setBLOQ_DPB(String BLOQ_DPB) {
        this.BLOQ_DPB = BLOQ_DPB;
    }

    public String getBLOQ_CHQ() {

        if (BLOQ_CHQ == null) {
            return "N";
        }

        return BLOQ_CHQ;
    }

    public void setBLOQ_CHQ(String BLOQ_CHQ) {
        this.BLOQ_CHQ = BLOQ_CHQ;
    }

    public void setDataUltimaCompra(Date dataUltimaCompra) {
        this.dataUltimaCompra = dataUltimaCompra;
    }

    public String getNOM_REG() {
        return NOM_REG;
    }

    public void setNOM_REG(String NOM_REG) {
        this.NOM_REG = NOM_REG;
    }

    public String getREG_FUNC1() {
        return REG_FUNC1;
    }

    public void setREG_FUNC1(String REG_FUNC1) {
        this.REG_FUNC1 = REG_FUNC1;
    }

    public String getREG_FUNC2() {
        return REG_FUNC2;
    }

    public void setREG_FUNC2(String REG_FUNC2) {
        this.REG_FUNC2 = REG_FUNC2;
    }

    public String getCOD_REG() {
        return COD_REG;
    }

    public void setCOD_REG(String COD_REG) {
        this.COD_REG = COD_REG;
    }

    public String getFILTRAR_PRODUTOS() {
        return FILTRAR_PRODUTOS;
    }

    public void setFILTRAR_PRODUTOS(String FILTRAR_PRODUTOS) {
        this.FILTRAR_PRODUTOS = FILTRAR_PRODUTOS;
    }
}
