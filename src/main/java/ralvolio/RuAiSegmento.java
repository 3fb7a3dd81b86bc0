/*
 * Carries three flags set by the constructor, run, hasCoringa and valid, each read back through a
 * getter; the fields are public, so they can also be changed directly.
 */
package ralvolio;

public class RuAiSegmento {
    public boolean run;
    public boolean hasCoringa;
    public boolean valid;
    public RuAiSegmento(boolean isRun, boolean hasCoringa, boolean isValid) {
        run = isRun;
        this.hasCoringa = hasCoringa;
        valid = isValid;
    }

    public boolean hasCoringa() {
        return hasCoringa;
    }

    public boolean isRun() {
        return run;
    }
    public boolean isValid() {
        return valid;
    }
}
