/*
 * Mutable settings for one outgoing message: subject, body, sender, HTML flag, recipient lists,
 * inline images and attachments. Only the two sender fields and copiaOculta have starting values;
 * destinatarios, imagensInLine and anexos stay null until they are set.
 */
package br.com.galbelio.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Dados de um e-mail enviado por UtilEmail.enviarEmail(Email). O remetente
 * padrão é o administrador.
 */
public class Email {
	
	private String assunto;
	private String texto;
	private String emailRemetente = UtilEmail.EMAIL_ADMISTRADOR_GALBELIO;
	private String nomeRemetente = UtilEmail.NOME_ADMINISTRADOR_GALBELIO;
	/**
	 * Defaults to false; the test that sends HTML turns it on together with a body holding a cid:
	 * image reference.
	 */
	private boolean emailHtml;
	private List<String> destinatarios;
	/**
	 * Starts as an empty list, so blind-copy addresses can be added through getCopiaOculta()
	 * without setting a list first; the getter hands back this same list object.
	 */
	private List<String> copiaOculta = new ArrayList<String>();
	private List<EmailImagemInline> imagensInLine;
	private List<Anexo> anexos;
	
	public String getAssunto() {
		return assunto;
	}
	
	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}
	
	public String getTexto() {
		return texto;
	}
	
	public void setTexto(String texto) {
		this.texto = texto;
	}
	
	public String getEmailRemetente() {
		return emailRemetente;
	}
	
	public void setEmailRemetente(String emailRemetente) {
		this.emailRemetente = emailRemetente;
	}
	
	public String getNomeRemetente() {
		return nomeRemetente;
	}
	
	public void setNomeRemetente(String nomeRemetente) {
		this.nomeRemetente = nomeRemetente;
	}
	
	public boolean isEmailHtml() {
		return emailHtml;
	}
	
	public void setEmailHtml(boolean emailHtml) {
		this.emailHtml = emailHtml;
	}
	
	public List<String> getDestinatarios() {
		return destinatarios;
	}
	
	public void setDestinatarios(List<String> destinatarios) {
		this.destinatarios = destinatarios;
	}
	
	public List<String> getCopiaOculta() {
		return copiaOculta;
	}
	
	public void setCopiaOculta(List<String> copiaOculta) {
		this.copiaOculta = copiaOculta;
	}
	
	public List<EmailImagemInline> getImagensInLine() {
		return imagensInLine;
	}
	
	public void setImagensInLine(List<EmailImagemInline> imagensInLine) {
		this.imagensInLine = imagensInLine;
	}
	
	public List<Anexo> getAnexos() {
		return anexos;
	}
	
	public void setAnexos(List<Anexo> anexos) {
		this.anexos = anexos;
	}
}
