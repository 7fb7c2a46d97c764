package obdadex.am2playground.utils;

public enum EnumAM2 {

    Undefined(null), Mithion("1.4.0.009"), TCLProject("1.6.7"), ToCraft("1.4.1.001"), kutschkem("1.4.1.003");

    private final String version;

    EnumAM2(String version) {
        this.version = version;
    }

    /**
     * Component-wise check: the first shared position that differs decides, and equal shared
     * positions pass. Extra positions on the longer side are ignored, so "1.6" passes for TCLProject.
     */
    public boolean equalsOrHigher(String version) {
        if (version == null || version.equals("")) return false;
        // Undefined has a null version, so it accepts any non-empty string before the split is
        // attempted.
        if (this == Undefined) return true;
        String[] check = version.split("\\.");
        String[] those = this.version.split("\\.");
        // A non-numeric component makes the check return false.
        try {
            for (int i = 0; i < Math.min(check.length, those.length); i++) {
                int c = Integer.compare(Integer.parseInt(check[i]), Integer.parseInt(those[i]));
                if (c != 0) return c > 0;
            }
            return true;
        } catch (Exception e) { return false; }
    }

    public boolean equalsOrHigher(EnumAM2 version) {
        // Passing Undefined yields a null version and therefore false.
        return equalsOrHigher(version.version());
    }

    public String version() { return version; }
}
