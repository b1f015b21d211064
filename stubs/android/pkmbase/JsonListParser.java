// Stand-in for pkmbase.JsonListParser of the VDV-KA e-ticket SDK (not served); see base.JsonListParser.
package pkmbase;

public abstract class JsonListParser extends base.JsonListParser {

    public JsonListParser(String lastChangedTs) {
        super(lastChangedTs);
    }
}
