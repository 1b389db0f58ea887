/*
 * Resizes images and re-encodes them with Java ImageIO. redimensionarImagemJPEG scales to a given
 * width, passes the result through an in-memory PNG and hands it to converterParaJPEG, which
 * flattens it onto a white RGB image for JPEG. The byte-array methods either stretch to fixed
 * dimensions or shrink large images by their longer side. I/O errors are printed or logged rather
 * than thrown, ending in null, the input bytes or nothing written.
 */
package br.com.galbelio.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class UtilImagem {

    /**
     * Writes a JPEG novaLargura pixels wide, the height scaled in proportion.
     */
    public static void redimensionarImagemJPEG(InputStream imagemOriginal, OutputStream imagemRedimensionada, Integer novaLargura) {
        try {
            BufferedImage imagem = ImageIO.read(imagemOriginal);
            if (imagem == null) {
                throw new IOException("Formato de imagem não reconhecido");
            }
            // Integer division keeps the aspect ratio, rounding down: 800x600 at width 400 gives
            // 600 * 400 / 800 = 300.
            int novaAltura = imagem.getHeight() * novaLargura / imagem.getWidth();
            ByteArrayOutputStream redimensionada = new ByteArrayOutputStream();
            // The scaled image is encoded as PNG so that converterParaJPEG can decode it again and
            // flatten it to JPEG.
            ImageIO.write(retornarImagemRedimensionada(novaLargura, novaAltura, imagem), "png", redimensionada);
            UtilImagem.converterParaJPEG(new ByteArrayInputStream(redimensionada.toByteArray()), imagemRedimensionada);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void converterParaJPEG(InputStream imagemOriginal, OutputStream imagemConvertida) {
        BufferedImage bufferedImage;
        try {
            // ImageIO.read returns null for formats it can't decode, handled as an I/O error.
            bufferedImage = ImageIO.read(imagemOriginal);
            if (bufferedImage == null) {
                throw new IOException("Formato de imagem não reconhecido");
            }

            // JPEG has no alpha, so the pixels are drawn onto an RGB image with Color.WHITE
            // filling transparent areas.
            BufferedImage newBufferedImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_INT_RGB);
            newBufferedImage.createGraphics().drawImage(bufferedImage, 0, 0, Color.WHITE, null);

            ImageIO.write(newBufferedImage, "jpg", imagemConvertida);

            System.out.println("Done");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static BufferedImage retornarImagemRedimensionada(int width, int height, BufferedImage imagemOriginal) {
        // TYPE_CUSTOM can't be used to build a new image, so ARGB is used instead.
        int type = imagemOriginal.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : imagemOriginal.getType();
        // The image is stretched to exactly width x height; keeping the proportions is up to the
        // caller.
        BufferedImage resizedImage = new BufferedImage(width, height, type);
        Graphics2D g = resizedImage.createGraphics();
        // Src replaces destination pixels, alpha included, instead of blending them with the empty
        // background.
        g.setComposite(AlphaComposite.Src);

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawImage(imagemOriginal, 0, 0, width, height, null);
        g.dispose();
        return resizedImage;
    }

    /**
     * Decodes arrayByte, stretches it with the BufferedImage overload and encodes it in the
     * extensao format. Undecodable input is logged at SEVERE and gives null.
     */
    public static byte[] retornarImagemRedimensionada(int width, int height, byte[] arrayByte, String extensao) {
        ByteArrayInputStream in = new ByteArrayInputStream(arrayByte);
        try {

            BufferedImage imagemOriginal = ImageIO.read(in);
            if (imagemOriginal == null) {
                throw new IOException("Formato de imagem não reconhecido");
            }
            BufferedImage resizedImage = UtilImagem.retornarImagemRedimensionada(width, height, imagemOriginal);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // extensao must be a format name ImageIO can write, such as "png" or "jpg"; I/O
            // failure, or no writer for the format and image, returns null.
            if (!ImageIO.write(resizedImage, extensao, baos)) {
                return null;
            }
            baos.flush();

            byte[] imageInByte = baos.toByteArray();
            baos.close();

            return imageInByte;

        } catch (IOException ex) {
            Logger.getLogger(UtilImagem.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }
    
    /**
     * Scales so that the longer side equals maxDimension, using the height when both sides are
     * equal: 2000x1000 with 500 gives 0.25 and 500x250, with sizes truncated by the int cast. A
     * maxDimension of zero or less returns the image as it is. The scaled copy is RGB on a white
     * background.
     */
    private static BufferedImage redimensionarImagem(BufferedImage bufferedImage, int maxDimension) throws IOException {

        float proporcao = 0;
        if (bufferedImage.getWidth() > bufferedImage.getHeight()) {
            //Largura é maior
            proporcao = (float) maxDimension / bufferedImage.getWidth();
        } else {
            proporcao = (float) maxDimension / bufferedImage.getHeight();
        }

        if (proporcao > 0) {
            int width = (int) (bufferedImage.getWidth() * proporcao);
            int height = (int) (bufferedImage.getHeight() * proporcao);

            BufferedImage newBufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            newBufferedImage.createGraphics().drawImage(bufferedImage, 0, 0, width, height, Color.WHITE, null);

            return newBufferedImage;
        }
        return bufferedImage;
    }

    /**
     * Shrinks only when the bytes decode, their length exceeds maxSizeBytes and the width exceeds
     * maxDimensao. The height is not checked, so a tall, narrow image comes back untouched. A
     * shrunk image is re-encoded as JPEG; otherwise, and on an I/O error, the original bytes are
     * returned.
     */
    public static byte[] redimensionarImagemBytes(byte[] imagemBytes, int maxDimensao, int maxSizeBytes) {
        ByteArrayInputStream bis = new ByteArrayInputStream(imagemBytes);
        try {
            BufferedImage bufferedImage = ImageIO.read(bis);
            bis.close();

            if (bufferedImage != null && imagemBytes.length > maxSizeBytes && bufferedImage.getWidth() > maxDimensao) {
                try {
                    bufferedImage = redimensionarImagem(bufferedImage, maxDimensao);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ImageIO.write(bufferedImage, "jpg", baos);
                    imagemBytes = baos.toByteArray();

                    baos.flush();
                    baos.close();

                } catch (IOException e) {
                    // The error is only printed; imagemBytes still holds the original input, which
                    // is returned.
                    System.out.println("UtilImagem: Erro ao redimensionar imagem: " + (e.getMessage() != null ? e.getMessage() : ""));
                }
            }
        } catch (IOException e1) {
            System.out.println("UtilImagem: Erro ao ler imagem: " + (e1.getMessage() != null ? e1.getMessage() : ""));
        }

        return imagemBytes;
    }

}
