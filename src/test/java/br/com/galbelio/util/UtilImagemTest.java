/*
 * Exercises UtilImagem's JPEG conversion and resizing. Each test builds images in memory,
 * round-trips them through ImageIO byte arrays, and checks dimensions, pixel colours and how
 * unreadable input is handled. The imagem, bytes and ler helpers feed every test: imagem draws the
 * source, bytes encodes it in a given format, and ler decodes the results back for the assertions.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class UtilImagemTest {

    /** Imagem ARGB vermelha com a metade esquerda transparente. */
    private static BufferedImage imagem(int largura, int altura) {
        BufferedImage imagem = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < largura; x++) {
            for (int y = 0; y < altura; y++) {
                // Pixel value 0 is fully transparent black, so the left columns (x below largura /
                // 2, e.g. 0 to 19 for width 40) carry only transparency for the JPEG tests to
                // check.
                imagem.setRGB(x, y, x < largura / 2 ? 0 : Color.RED.getRGB());
            }
        }
        return imagem;
    }

    private static byte[] bytes(BufferedImage imagem, String formato) throws Exception {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(imagem, formato, saida);
        return saida.toByteArray();
    }

    private static BufferedImage ler(byte[] bytes) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    @Test
    public void jpeg() throws Exception {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        UtilImagem.converterParaJPEG(new ByteArrayInputStream(bytes(imagem(40, 20), "png")), saida);
        BufferedImage jpeg = ler(saida.toByteArray());
        assertEquals(40, jpeg.getWidth());
        // Pixel (0,0) lies in the transparent half, and its green channel must exceed 200. So
        // transparency has to come out light rather than black, which a pure red pixel could not
        // satisfy either.
        assertTrue(new Color(jpeg.getRGB(0, 0)).getGreen() > 200);

        saida = new ByteArrayOutputStream();
        UtilImagem.redimensionarImagemJPEG(new ByteArrayInputStream(bytes(imagem(200, 100), "png")), saida, 50);
        jpeg = ler(saida.toByteArray());
        // Only the width 50 is given; the height 25 follows the 200:100 ratio, 50 / 2.
        assertEquals(50, jpeg.getWidth());
        assertEquals(25, jpeg.getHeight());
        assertTrue(new Color(jpeg.getRGB(0, 0)).getGreen() > 200);

        saida = new ByteArrayOutputStream();
        UtilImagem.converterParaJPEG(new ByteArrayInputStream("texto".getBytes()), saida);
        UtilImagem.redimensionarImagemJPEG(new ByteArrayInputStream("texto".getBytes()), saida, 50);
        // Neither call may write a byte when the input is not an image, so the shared stream stays
        // empty.
        assertEquals(0, saida.size());
    }

    @Test
    public void redimensiona() throws Exception {
        BufferedImage redimensionada = UtilImagem.retornarImagemRedimensionada(20, 10, imagem(200, 100));
        assertEquals(20, redimensionada.getWidth());
        assertEquals(10, redimensionada.getHeight());
        assertEquals(10, ler(UtilImagem.retornarImagemRedimensionada(20, 10, bytes(imagem(200, 100), "png"), "png")).getHeight());

        byte[] jpeg = bytes(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg");
        // The third argument acts as a byte-size threshold. This JPEG is larger than 10 bytes, so
        // it is shrunk to width 100, while at exactly its own length (next line) the same array
        // comes back untouched.
        assertEquals(100, ler(UtilImagem.redimensionarImagemBytes(jpeg, 100, 10)).getWidth());
        assertSame(jpeg, UtilImagem.redimensionarImagemBytes(jpeg, 100, jpeg.length));
        // Asking for the image's current width, 200, also returns the very same array rather than
        // a re-encoded copy.
        assertSame(jpeg, UtilImagem.redimensionarImagemBytes(jpeg, 200, 10));

        // The byte-array variant yields null here, when jpg is requested for this ARGB PNG, and
        // also when the input bytes do not decode.
        assertNull(UtilImagem.retornarImagemRedimensionada(20, 10, bytes(imagem(200, 100), "png"), "jpg"));
        byte[] texto = "texto".getBytes();
        assertNull(UtilImagem.retornarImagemRedimensionada(20, 10, texto, "png"));
        // Undecodable bytes are handed back as is instead of raising an error.
        assertSame(texto, UtilImagem.redimensionarImagemBytes(texto, 100, 0));
    }

    @Test
    public void redimensionaComInterpolacao() {
        BufferedImage original = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        original.setRGB(1, 0, Color.WHITE.getRGB());
        // Masking with 0xff keeps the blue channel of the pixel midway between the black and the
        // white source pixel. A value strictly between 0 and 255 shows blending, which
        // nearest-neighbour scaling would not produce.
        int meio = UtilImagem.retornarImagemRedimensionada(8, 1, original).getRGB(4, 0) & 0xff;
        assertTrue("sem tons intermediários: " + meio, meio > 0 && meio < 255);
    }
}
