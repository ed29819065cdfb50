/*
 * Checks that the bean constructors copy server JSON into their fields. Each test builds a bean
 * from JSON text, read either through TJSONObject or through a Gson JsonObject, and compares every
 * getter with the expected value. It covers keys whose names differ from the getter, formatted
 * text that is normalised, and the defaults the beans fill in when a key is absent or null.
 * ConferenciaNota2 is read under both key conventions chosen by App.TIPO_JSON.
 */
package br.com.dravotec.wms.beans;

import static org.junit.Assert.*;

import com.embarcadero.javaandroid.TJSONObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonServidorTest {

    @Test
    public void clienteDoJson() throws Exception {
        // Several keys differ from their getters: COMPLEMENTO feeds getCOMPLEMENT, TELEFONE and
        // FAX feed TELEFONE1 and TELEFONE2, and CONTATO and TEL_CONTATO feed the contact fields.
        // LATITUDE is sent as a number and SITUACAO as an explicit null.
        Cliente cliente = new Cliente(new TJSONObject("{\"COD_CLI\":\"42\",\"CGC_CPF_CL\":\"12.345.678/0001-90\",\"NOME_CLI\":\"MERCADO BOM\","
                + "\"DATA_INC\":\"2024-03-15 08:30:00\",\"COMPLEMENTO\":\"SALA 2\",\"TELEFONE\":\"1111\",\"FAX\":\"2222\","
                + "\"CONTATO\":\"ANA\",\"TEL_CONTATO\":\"3333\",\"LATITUDE\":-23.5,\"COD_FORM\":\"7\",\"REG_FUNC1\":\"R1\",\"SITUACAO\":null}"));

        assertEquals("42", cliente.getCOD_CLI());
        // The CNPJ punctuation is stripped, so "12.345.678/0001-90" is stored as "12345678000190".
        assertEquals("12345678000190", cliente.getCGC_CPF_CL());
        assertEquals("MERCADO BOM", cliente.getNOME_CLI());
        // The date text is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the expected Date is
        // built with that same pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-15 08:30:00"), cliente.getDATA_INC());
        assertEquals("SALA 2", cliente.getCOMPLEMENT());
        assertEquals("1111", cliente.getTELEFONE1());
        assertEquals("2222", cliente.getTELEFONE2());
        assertEquals("ANA", cliente.getNOME_CONTATO());
        assertEquals("3333", cliente.getTELEFONE_CONTATO());
        assertEquals(-23.5, cliente.getLATITUDE(), 0);
        assertEquals("7", cliente.getCOD_FORM());
        // SINCRONIZADO is never sent, yet the bean is expected to hold "S".
        assertEquals("S", cliente.getSINCRONIZADO());
        assertEquals("R1", cliente.getREG_FUNC1());
        // Absent text keys stay null, while the absent numeric LIMI_COMP reads as 0.
        assertNull(cliente.getREG_FUNC2());
        assertNull(cliente.getNOM_REG());
        assertNull(cliente.getLONGITUDE());
        assertEquals(0, cliente.getLIMI_COMP(), 0);
        // The explicit null for SITUACAO becomes "1". SIT_FISCAL and BLOQ_DPB are absent and
        // default to "A" and "N".
        assertEquals("1", cliente.getSITUACAO());
        assertEquals("A", cliente.getSIT_FISCAL());
        assertEquals("N", cliente.getBLOQ_DPB());

        // A date in dd/MM/yyyy form does not match the expected pattern, so DATA_INC stays null. A
        // missing CGC_CPF_CL gives an empty string rather than null.
        Cliente semData = new Cliente(new TJSONObject("{\"DATA_INC\":\"15/03/2024\"}"));
        assertNull(semData.getDATA_INC());
        assertEquals("", semData.getCGC_CPF_CL());
    }

    @Test
    public void codigoBarraDasDuasBibliotecas() {
        String json = "{\"CODIGO_BARRA\":\"789\",\"COD_PROD\":\"00123\",\"QTD_ITENS\":0.1,\"EXCLUIDO\":\"N\",\"UNIDADE\":\"PCT\"}";
        // The same JSON goes through both constructors, and each resulting object must yield
        // identical values.
        for (CodigoBarra codigo : new CodigoBarra[]{new CodigoBarra(new TJSONObject(json)), new CodigoBarra(JsonParser.parseString(json).getAsJsonObject())}) {
            assertEquals("789", codigo.getCODIGO_BARRA());
            assertEquals("00123", codigo.getCOD_PROD());
            // The delta is 0, so the decimal 0.1 must survive either parser exactly.
            assertEquals(0.1, codigo.getQTD_ITENS(), 0);
            assertEquals("N", codigo.getEXCLUIDO());
            assertEquals("PCT", codigo.getUNIDADE());
        }
    }

    @Test
    public void conferenciaNasDuasNomenclaturas() {
        // With COM_TIPO each key carries a _TP_INT or _TP_STR suffix. The unsuffixed TOTAL_ITENS
        // is therefore ignored, and the total stays 0 at the last assertion.
        ConferenciaNota2 comTipo = new ConferenciaNota2(new TJSONObject("{\"ID_CONF_CAB_TP_INT\":5,\"DESCRICAO_TP_STR\":\"NF 100\","
                + "\"STATUS_TP_STR\":\"2\",\"CONFERENCIA_CEGA_TP_STR\":\"S\",\"COD_EMP_TP_INT\":3,\"TOTAL_ITENS\":9}"), App.TIPO_JSON.COM_TIPO);
        assertEquals(5, comTipo.getID_CONF_CAB());
        assertEquals("NF 100", comTipo.getDESCRICAO());
        assertEquals("2", comTipo.getSTATUS());
        assertEquals("S", comTipo.getCONFERENCIA_CEGA());
        // ENDERECA_AUTO is absent here and defaults to "N".
        assertEquals("N", comTipo.getENDERECA_AUTO());
        assertEquals(3, comTipo.getCOD_EMP());
        assertEquals(0, comTipo.getTotal_itens());

        // With SEM_TIPO the plain key names are read, including the three item counters and the
        // date. The absent CONFERENCIA_CEGA defaults to "N".
        ConferenciaNota2 semTipo = new ConferenciaNota2(new TJSONObject("{\"ID_CONF_CAB\":6,\"DESCRICAO\":\"NF 101\",\"STATUS\":\"1\","
                + "\"ENDERECA_AUTO\":\"S\",\"DT_CADASTRO\":\"2024-03-15 08:30:00\",\"TOTAL_ITENS\":9,\"ITENS_CONTADOS\":4,\"ITENS_ENDERECADOS\":2}"),
                App.TIPO_JSON.SEM_TIPO);
        assertEquals(6, semTipo.getID_CONF_CAB());
        assertEquals("NF 101", semTipo.getDESCRICAO());
        assertEquals("S", semTipo.getENDERECA_AUTO());
        assertEquals("N", semTipo.getCONFERENCIA_CEGA());
        assertNotNull(semTipo.getDT_CADASTRO());
        assertEquals(9, semTipo.getTotal_itens());
        assertEquals(4, semTipo.getTotal_itens_contados());
        assertEquals(2, semTipo.getTotal_itens_enderecados());
    }
}
