/*
 * Plain holder for an attachment's file name, raw bytes and MIME type; all three start null, and
 * each setter stores exactly the reference it is given.
 */
package br.com.galbelio.util;

/**
 * Arquivo anexado a um e-mail.
 */
public class Anexo {
	
	private String nomeArquivo;
	private byte[] arquivo;
	private String mimeType;
	
	public String getNomeArquivo() {
		return nomeArquivo;
	}
	
	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
	
	public byte[] getArquivo() {
		return arquivo;
	}
	
	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo;
	}
	
	public String getMimeType() {
		return mimeType;
	}
	
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
