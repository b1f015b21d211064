/*
 * Turns a validity-area bit strip into a German area label. The constructor stores the strip text
 * with its spaces removed, so each character position maps directly to one bit. It also stores a
 * type code, which picks how toString reads the strip: type 0 names colour zones from
 * four-character blocks, type 1 gives a ring range, type 2 matches whole named areas, and any
 * other type gives a zone range. A null strip gives a "no zone/ring/area" label, and a pattern
 * that matches nothing leaves "undefiniert".
 */
package app.eticket.vdvka.custom;

import app.eticket.vdvka.datatypes.Geltungsbereich;

import java.util.ArrayList;
import java.util.Locale;

public class MvvRaumeinheit {

    public String code;
    public int type;

    public MvvRaumeinheit(Geltungsbereich bereich, int type){
        String text = bereich.bitleisteText();
        // bitleisteText() may return null; code then stays null, and each branch of toString has
        // its own label for that case.
        this.code = text != null ? text.replace(" ", "") : null;
        this.type = type;
    }

    @Override
    public String toString() {
        String raum = "undefiniert";

        switch (this.type){
            case 0:
                if(this.code == null){
                    raum = "Keine Zone";
                }else{
                    ArrayList<String> farben = new ArrayList<>();

                    // Each colour is one fixed block of four characters: white is 0–3, green 4–7,
                    // yellow 8–11 and red 12–15. The length checks let a short strip skip the
                    // missing blocks instead of throwing from substring.
                    if(this.code.startsWith("1111")){
                        farben.add("Weiße");
                    }
                    if(this.code.length() >= 8 && this.code.substring(4, 8).equals("1111")){
                        farben.add("Grüne");
                    }
                    if(this.code.length() >= 12 && this.code.substring(8, 12).equals("1111")){
                        farben.add("Gelbe");
                    }
                    if(this.code.length() >= 16 && this.code.substring(12, 16).equals("1111")){
                        farben.add("Rote");
                    }

                    if(farben.size() == 0) {
                        raum = "undefiniert";
                    }else{
                        StringBuilder stringBuilder = new StringBuilder();

                        int counter = 0;
                        // Puts ", " between names and " und " before the last one, so three
                        // colours give "Weiße, Grüne und Gelbe Zone" and two give "Weiße und Grüne
                        // Zone".
                        for (String farbe : farben){
                            if(counter > 0 && counter < farben.size() -1){
                                stringBuilder.append(", ");
                            }
                            if(counter > 0 && counter == farben.size() - 1){
                                stringBuilder.append(" und ");
                            }
                            stringBuilder.append(farbe);

                            counter++;
                        }

                        stringBuilder.append(" Zone");

                        raum = stringBuilder.toString();
                    }
                }
                break;

            case 1:
                if(this.code == null){
                    raum = "Keine Ringe";
                }else{
                    // Only the first and last '1' count, so gaps are ignored and "1001" gives
                    // "Ring 1 bis 4". Positions are 0-based, hence the +1. With no '1' both
                    // indexes are -1 and the label stays "undefiniert".
                    int start = this.code.indexOf('1');
                    int end = this.code.lastIndexOf('1');
                    if(start >= 0 && end >= 0){
                        if(start == end){
                            raum = String.format(Locale.GERMANY,"Ring %d",start + 1);
                        }else{
                            raum = String.format(Locale.GERMANY,"Ring %d bis %d",start + 1, end + 1);
                        }
                    }
                }
                break;

            case 2:
                if(this.code == null){
                    raum = "Kein Raum";
                }else {
                    // Matches the whole string only; any other pattern, including one with extra
                    // characters, stays "undefiniert".
                    switch (this.code) {
                        case "11111111":
                            raum = "München XXL";
                            break;
                        case "1111111111111111":
                            raum = "Gesamtnetz";
                            break;
                        case "11110000":
                            raum = "Innenraum";
                            break;
                        case "0000111111111111":
                            raum = "Außenraum";
                            break;
                    }
                }
                break;

            default:
                if(this.code != null){
                     int start = this.code.indexOf('1');
                     int end = this.code.lastIndexOf('1');

                     if(start >= 0 && end >= 0){
                         StringBuilder stringBuilder = new StringBuilder();
                         if(start == end) stringBuilder.append("Zone ");
                         else stringBuilder.append("Zonen ");

                         // Unlike the ring case, indexes are printed 0-based and position 0 is
                         // shown as "M": "0011100" gives "Zonen 2-4", and "1100" gives "Zonen
                         // M-1".
                         stringBuilder.append(start == 0 ? "M" : Integer.toString(start));
                         if(end > start){
                             stringBuilder.append("-");
                             stringBuilder.append(end);
                         }

                         raum = stringBuilder.toString();
                     }
                }else{
                    raum = "Keine Zone";
                }
                break;
        }

        return raum;
    }
}
