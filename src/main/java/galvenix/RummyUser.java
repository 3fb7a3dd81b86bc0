/*
 * Carries a player's identity, photo reference and counts between other code without computing or
 * checking anything; any field holds whatever a caller last wrote, whether through a constructor,
 * a setter or direct field access.
 */
package galvenix;

/**
 * Holder of player data, with public fields and matching getters and setters.
 */
public class RummyUser {
    
	public String id;
	public String nome;
	public String foto;
	public int pontos;
	public int fichas;
	public int partidas;
	public int vitorias;
	public int pp;

	public boolean subs;
	/**
	 * cphoto and photo are plain flags; nothing in this class reads them besides their getters.
	 */
	public boolean cphoto=false;
	public boolean photo=false;

	/**
	 * The argument order is pontos, pp, fichas, which differs from the field order. partidas and
	 * vitorias are not set here and start at 0, and cphoto and photo start false.
	 */
	public RummyUser(String id, String nome, String foto, int pontos, int pp, int fichas, boolean subs){
        // Arguments are stored as given, so null Strings and negative counts are kept unchanged.
        this.pp = pp;
        this.id=id;
		this.nome = nome;
		this.foto = foto;
		this.pontos = pontos;
		this.fichas = fichas;
        this.subs = subs;
	}

    /**
     * Leaves every String null and every count at 0, except pp, which is set to 999.
     */
    public RummyUser() {
        pp = 999;
        // subs is already false by default; this line only states the starting value.
        subs = false;
    }

    public int getFichas() {
        return fichas;
    }

    public String getFoto() {
        return foto;
    }

    public String getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public int getPartidas() {
        return partidas;
    }

    public int getPontos() {
        return pontos;
    }

    public int getPp() {
        return pp;
    }

    public int getVitorias() {
        return vitorias;
    }

    public boolean isCphoto() {
        return cphoto;
    }

    public boolean isPhoto() {
        return photo;
    }

    public boolean isSubs() {
        return subs;
    }

    /**
     * Setters overwrite without checks, and the public fields can also be written directly, so a
     * getter returns whatever the last write left.
     */
    public void setCphoto(boolean b) {
        cphoto = b;
    }

    public void setFichas(int fichas) {
        this.fichas = fichas;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPartidas(int partidas) {
        this.partidas = partidas;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public void setPontos(int pontos) {
        this.pontos = pontos;
    }

    public void setPp(int pp) {
        this.pp = pp;
    }

    public void setSubs(boolean subs) {
        this.subs = subs;
    }

    public void setVitorias(int vitorias) {
        this.vitorias = vitorias;
    }
}
