/*
 * Checks how Secao is built from TJSONObject and Gson, along with the values it derives. RUA_BLOCO
 * depends on the company setting, Bloco and Apartamento come from DESCRICAO, and EAN13 text is
 * decoded. It also checks the colour chosen from full and pending quantities, and the percentage
 * text of SecaoRua and SecaoBloco. Secao reads the company through Global, so setUp installs a
 * fresh Empresa before each test to keep SEGUE_PADRAO_SECOES from leaking between tests.
 */
package br.com.dravotec.wms.beans;

import static org.junit.Assert.*;

import br.com.dravotec.wms.R;

import com.embarcadero.javaandroid.TJSONObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecaoTest {

    /**
     * The closing brace is left off so each test can append "}" or extra keys before it.
     */
    private static final String SECAO = "{\"ID_LOCAL_ESTOQUE\":1,\"DESCRICAO\":\"A01B02C03D\",\"RUA\":\"A\",\"OCUPADO\":\"S\",\"COD_SEC\":\"10\","
            + "\"ID_ESTOQUE_AEREO_SECAO\":7,\"TABELA\":null,\"TIPO\":\"P\",\"BLOCO\":\"B02\",\"NIVEL\":\"C\"";

    private Empresa empresa;

    @Before
    public void setUp() {
        empresa = new Empresa();
        Global.getGlobal().setEmpresa(empresa);
    }

    @Test
    public void secaoDasDuasBibliotecas() {
        for (Secao secao : new Secao[]{new Secao(new TJSONObject(SECAO + "}")), new Secao(JsonParser.parseString(SECAO + "}").getAsJsonObject())}) {
            assertEquals(1, secao.getID_LOCAL_ESTOQUE());
            assertEquals("A01B02C03D", secao.getDESCRICAO());
            assertEquals("A", secao.getRUA());
            assertEquals("S", secao.getOCUPADO());
            assertEquals("10", secao.getCOD_SEC());
            assertEquals(7, secao.getID_ESTOQUE_AEREO_SECAO());
            assertNull(secao.getTABELA());
            assertEquals("P", secao.getTIPO());
            assertEquals("B02", secao.getBLOCO());
            assertEquals("C", secao.getNIVEL());
            // LADO is absent and gives an empty string, and SETA defaults to "S". RUA_BLOCO stays
            // empty while the company does not follow the section pattern.
            assertEquals("", secao.getLADO());
            assertEquals("S", secao.getSETA());
            assertEquals("", secao.getRUA_BLOCO());
            // In "A01B02C03D", the expected "1B" is characters 2–3 and "3D" is characters 8–9.
            assertEquals("1B", secao.getBloco());
            assertEquals("3D", secao.getApartamento());
        }
    }

    @Test
    public void ruaBlocoSoNoPadraoDeSecoes() {
        empresa.setSEGUE_PADRAO_SECOES("S");
        // Under the section pattern, a missing RUA_BLOCO becomes the first three characters "A01".
        // A sent value such as "X9" is kept, a null counts as missing, and the shorter description
        // "A01B02" yields "-".
        assertEquals("A01", new Secao(new TJSONObject(SECAO + "}")).getRUA_BLOCO());
        assertEquals("X9", new Secao(new TJSONObject(SECAO + ",\"RUA_BLOCO\":\"X9\"}")).getRUA_BLOCO());
        assertEquals("A01", new Secao(JsonParser.parseString(SECAO + ",\"RUA_BLOCO\":null}").getAsJsonObject()).getRUA_BLOCO());
        assertEquals("-", new Secao(new TJSONObject(SECAO.replace("A01B02C03D", "A01B02") + "}")).getRUA_BLOCO());
    }

    @Test
    public void decodificaEAN13() {
        // For both the 13-digit and the 12-digit form, the expected 56789 is the five digits just
        // before the final digit. Text that is too short, or null, gives 0.
        assertEquals(56789, Secao.decodeEAN13("7891234567895"));
        assertEquals(56789, Secao.decodeEAN13("891234567895"));
        assertEquals(0, Secao.decodeEAN13("12345"));
        assertEquals(0, Secao.decodeEAN13(null));
    }

    @Test
    public void corEEstoqueAereo() {
        Secao secao = new Secao();
        secao.setQtd(10);
        // With only a quantity the colour is green_dark. Pending 3 of 10 turns it to
        // vermelho_logo, and pending equal to the quantity turns it to gray_dark.
        assertEquals(Integer.valueOf(R.color.green_dark), secao.getCor());
        secao.setQtdPendente(3);
        assertEquals(Integer.valueOf(R.color.vermelho_logo), secao.getCor());
        secao.setQtdPendente(10);
        assertEquals(Integer.valueOf(R.color.gray_dark), secao.getCor());

        assertEquals("DESOCUPADO", secao.getEstoqueAereoSecaoDesocupada().getCODIGO());
        // The same placeholder instance comes back on every call.
        assertSame(secao.getEstoqueAereoSecaoDesocupada(), secao.getEstoqueAereoSecaoDesocupada());
        assertEquals("NAO_ENCONTRADO", secao.getEstoqueAereoSecaoNadaEncontrado().getCODIGO());
    }

    @Test
    public void ocupacaoDeRuaEBloco() {
        SecaoRua rua = new SecaoRua(new TJSONObject("{\"RUA\":\"R1\",\"TOTAL_OCUPADO\":2,\"TOTAL\":3}"));
        // 2 of 3 is 66.6%, truncated to 66. A total of 0 gives 0 rather than a division error.
        assertEquals(66, rua.getPorcentagem());
        assertEquals("R1 -  2 / 3 ( 66% )", rua.textoSpinner());
        assertEquals(0, new SecaoRua(JsonParser.parseString("{\"RUA\":\"R2\",\"TOTAL_OCUPADO\":0,\"TOTAL\":0}").getAsJsonObject()).getPorcentagem());
        rua.setQtd(4);
        assertEquals(Integer.valueOf(R.color.green_dark), rua.getCor());

        SecaoBloco bloco = new SecaoBloco(JsonParser.parseString("{\"BLOCO\":\"B1\",\"TOTAL_OCUPADO\":7,\"TOTAL\":9}").getAsJsonObject());
        // 7 of 9 is 77.7%, truncated to 77. The text has two spaces after the dash.
        assertEquals("B1 -  7 / 9 ( 77% )", bloco.textoSpinner());
        assertEquals(0, new SecaoBloco(new TJSONObject("{\"BLOCO\":\"B2\",\"TOTAL_OCUPADO\":0,\"TOTAL\":0}")).getPorcentagem());
        bloco.setQtd(4);
        bloco.setQtdPendente(1);
        // Any pending quantity below the full quantity selects vermelho_logo for the block too.
        assertEquals(Integer.valueOf(R.color.vermelho_logo), bloco.getCor());
    }
}
