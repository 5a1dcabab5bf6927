/*
 * Names the parts of a document where a finding can sit and whether that place is active.
 * LocSection lists the sections. LocationMap is built once when the class loads and turns a
 * section name into a short display label, folding the many left, center, right, first, odd and
 * even variants into "Header" or "Footer". A Location pairs one section with an active flag that
 * defaults to true.
 */
package com.ibm.dcct.commons.log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Location {
    /**
     * Keyed by the section's string name, not by the enum, so lookups pass LocSection.X.toString()
     * or the same text. The map is read-only: put or remove throws UnsupportedOperationException.
     */
    public final static Map<String, String> LocationMap = createMap();

    /**
     * Fills a HashMap and wraps it as unmodifiable. Any LocSection left out here, such as
     * SLIDE_NOTES, PAGE_PRINT_FOOTER and the PAGE_NOTE_ sections, has no key, so LocationMap.get
     * returns null for it and callers need a fallback label.
     */
    private static Map<String, String> createMap(){
        Map<String, String> result = new HashMap<String, String>();
        result.put(LocSection.HEADER.toString(), "Header");
        result.put(LocSection.FOOTER.toString(), "Footer");
        result.put(LocSection.FIRST_FOOTER.toString(), "Footer");
        result.put(LocSection.FIRST_HEADER.toString(), "Header");
        result.put(LocSection.BODY.toString(), "Body");
        result.put(LocSection.MASTER_SLIDE_HEADER.toString(), "Master Slide Header");
        result.put(LocSection.MASTER_SLIDE_FOOTER.toString(), "Master Slide Footer");
        result.put(LocSection.MASTER_SLIDE.toString(), "Master Slide");
        result.put(LocSection.EVEN_LEFT_FOOTER.toString(), "Footer");
        result.put(LocSection.EVEN_LEFT_HEADER.toString(), "Header");
        result.put(LocSection.EVEN_CENTER_FOOTER.toString(), "Footer");
        result.put(LocSection.EVEN_CENTER_HEADER.toString(), "Header");
        result.put(LocSection.EVEN_RIGHT_FOOTER.toString(), "Footer");
        result.put(LocSection.EVEN_RIGHT_HEADER.toString(), "Header");
        result.put(LocSection.ODD_LEFT_FOOTER.toString(), "Footer");
        result.put(LocSection.ODD_LEFT_HEADER.toString(), "Header");
        result.put(LocSection.ODD_CENTER_FOOTER.toString(), "Footer");
        result.put(LocSection.ODD_CENTER_HEADER.toString(), "Header");
        result.put(LocSection.ODD_RIGHT_FOOTER.toString(), "Footer");
        result.put(LocSection.ODD_RIGHT_HEADER.toString(), "Header");
        result.put(LocSection.FIRST_CENTER_FOOTER.toString(), "Footer");
        result.put(LocSection.FIRST_LEFT_FOOTER.toString(), "Footer");
        result.put(LocSection.FIRST_RIGHT_FOOTER.toString(), "Footer");
        result.put(LocSection.FIRST_LEFT_HEADER.toString(), "Header");
        result.put(LocSection.FIRST_CENTER_HEADER.toString(), "Header");
        result.put(LocSection.FIRST_RIGHT_HEADER.toString(), "Header");
        result.put(LocSection.FOOTER_LEFT.toString(), "Footer");
        result.put(LocSection.FOOTER_CENTER.toString(), "Footer");
        result.put(LocSection.FOOTER_RIGHT.toString(), "Footer");
        result.put(LocSection.HEADER_LEFT.toString(), "Header");
        result.put(LocSection.HEADER_CENTER.toString(), "Header");
        result.put(LocSection.HEADER_RIGHT.toString(), "Header");
        result.put(LocSection.HEADER_LEFT_REGION_LEFT.toString(), "Header");
        result.put(LocSection.HEADER_LEFT_REGION_RIGHT.toString(), "Header");
        result.put(LocSection.HEADER_LEFT_REGION_CENTER.toString(), "Header");
        result.put(LocSection.HEADER_REGION_LEFT.toString(), "Header");
        result.put(LocSection.HEADER_REGION_RIGHT.toString(), "Header");
        result.put(LocSection.HEADER_REGION_CENTER.toString(), "Header");
        result.put(LocSection.FOOTER_LEFT_REGION_LEFT.toString(), "Footer");
        result.put(LocSection.FOOTER_LEFT_REGION_RIGHT.toString(), "Footer");
        result.put(LocSection.FOOTER_LEFT_REGION_CENTER.toString(), "Footer");
        result.put(LocSection.FOOTER_REGION_LEFT.toString(), "Footer");
        result.put(LocSection.FOOTER_REGION_RIGHT.toString(), "Footer");
        result.put(LocSection.FOOTER_REGION_CENTER.toString(), "Footer");
        result.put(LocSection.PRINT_FOOTER.toString(), "Print Footer");
        result.put(LocSection.PRINT_HEADER.toString(), "Print Header");
        result.put(LocSection.ODD_HEADER.toString(), "Header");
        result.put(LocSection.EVEN_HEADER.toString(), "Header");
        result.put(LocSection.ODD_FOOTER.toString(), "Footer");
        result.put(LocSection.EVEN_FOOTER.toString(), "Footer");

        return Collections.unmodifiableMap(result);
    }

    /**
     * A section added here gets no display label until a matching put is added in createMap.
     */
    public enum LocSection {
        HEADER, FOOTER,
        FIRST_FOOTER, FIRST_HEADER,
        BODY,
        MASTER_SLIDE_HEADER, MASTER_SLIDE_FOOTER, MASTER_SLIDE,
        EVEN_LEFT_FOOTER, EVEN_LEFT_HEADER, EVEN_CENTER_FOOTER, EVEN_CENTER_HEADER, EVEN_RIGHT_FOOTER, EVEN_RIGHT_HEADER,
        ODD_LEFT_FOOTER, ODD_LEFT_HEADER, ODD_CENTER_FOOTER, ODD_CENTER_HEADER,ODD_RIGHT_FOOTER, ODD_RIGHT_HEADER,
        FIRST_CENTER_FOOTER, FIRST_LEFT_FOOTER, FIRST_RIGHT_FOOTER, FIRST_LEFT_HEADER, FIRST_CENTER_HEADER, FIRST_RIGHT_HEADER,
        FOOTER_LEFT,FOOTER_CENTER, FOOTER_RIGHT,HEADER_LEFT,HEADER_CENTER, HEADER_RIGHT,
        HEADER_LEFT_REGION_LEFT, HEADER_LEFT_REGION_RIGHT, HEADER_LEFT_REGION_CENTER,
        HEADER_REGION_LEFT, HEADER_REGION_RIGHT, HEADER_REGION_CENTER,FOOTER_LEFT_REGION_LEFT,
        FOOTER_LEFT_REGION_RIGHT, FOOTER_LEFT_REGION_CENTER,FOOTER_REGION_LEFT, FOOTER_REGION_RIGHT, FOOTER_REGION_CENTER,
        PRINT_FOOTER, PRINT_HEADER, ODD_HEADER, ODD_FOOTER, EVEN_HEADER, EVEN_FOOTER,
        SLIDE_NOTES, PAGE_PRINT_FOOTER,
        PAGE_NOTE_FOOTER, PAGE_NOTE_PRINT_FOOTER,PAGE_NOTE_HEADER, PAGE_NOTE_PRINT_HEADER
    }

    /**
     * Public, and also reached through is_active and setIs_active, so both routes read and write
     * the same flag.
     */
    public boolean active = true;

    /**
     * Also public; no check is made on it, so setSection or direct assignment may leave it null.
     */
    public LocSection section;

    public LocSection getSection(){
        return this.section;
    }

    public void setSection(LocSection section){
        this.section = section;
    }

    public boolean is_active() {
        return active;
    }
    public void setIs_active(boolean is_active) {
        this.active = is_active;
    }

    /**
     * The one-argument form makes the location active, matching the field's default.
     */
    public Location(LocSection section) {
        this.section = section;
        active = true;
    }

    /**
     * Sets both fields directly; passing false makes the location inactive from the start.
     */
    public Location(LocSection section, boolean is_active){
       this.section = section;
        this.active = is_active;
    }


    /**
     * Demo entry point: it builds an inactive EVEN_CENTER_FOOTER location and prints false twice,
     * once from the field and once from is_active, then prints PAGE_NOTE_PRINT_HEADER, since an
     * enum's toString returns the constant's name.
     */
    public static void main(String[] args) {
        boolean inactive = false;
        Location l = new Location(LocSection.EVEN_CENTER_FOOTER,inactive);
        System.out.println(l.active);
        System.out.println(l.is_active());
        System.out.println(LocSection.PAGE_NOTE_PRINT_HEADER.toString());

    }
}
