package br.com.galbelio.util;

import java.net.URL;

/**
 * Imagem exibida no corpo HTML de um e-mail, referenciada no HTML como cid:id.
 */
public class EmailImagemInline {
	
	/**
	 * Must equal the name after "cid:" in the HTML. It becomes the image's Content-ID.
	 */
	private String id;
	private URL url;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public URL getUrl() {
		return url;
	}
	
	public void setUrl(URL url) {
		this.url = url;
	}
}
