package unnamed;

/**
 * Encoder config for ja1. encode always throws.
 */
public final class ActionEncoderConfig implements pf0 {
    public static final ActionEncoderConfig INSTANCE = new ActionEncoderConfig();

    static {
        Class<ja1> cls = ja1.class;
        ga1 encoding = ga1.DEFAULT;
        // Tags 1 through 15 are registered on ja1 in ascending order, each with ga1.DEFAULT. A new
        // field takes the next tag number after the last one here.
        tm.C(tm.u(cls, new q91(1, encoding)));
        Class<ja1> cls2 = ja1.class;
        ga1 encoding2 = ga1.DEFAULT;
        tm.C(tm.u(cls2, new q91(2, encoding2)));
        Class<ja1> cls3 = ja1.class;
        ga1 encoding3 = ga1.DEFAULT;
        tm.C(tm.u(cls3, new q91(3, encoding3)));
        Class<ja1> cls4 = ja1.class;
        ga1 encoding4 = ga1.DEFAULT;
        tm.C(tm.u(cls4, new q91(4, encoding4)));
        Class<ja1> cls5 = ja1.class;
        ga1 encoding5 = ga1.DEFAULT;
        tm.C(tm.u(cls5, new q91(5, encoding5)));
        Class<ja1> cls6 = ja1.class;
        ga1 encoding6 = ga1.DEFAULT;
        tm.C(tm.u(cls6, new q91(6, encoding6)));
        Class<ja1> cls7 = ja1.class;
        ga1 encoding7 = ga1.DEFAULT;
        tm.C(tm.u(cls7, new q91(7, encoding7)));
        Class<ja1> cls8 = ja1.class;
        ga1 encoding8 = ga1.DEFAULT;
        tm.C(tm.u(cls8, new q91(8, encoding8)));
        Class<ja1> cls9 = ja1.class;
        ga1 encoding9 = ga1.DEFAULT;
        tm.C(tm.u(cls9, new q91(9, encoding9)));
        Class<ja1> cls10 = ja1.class;
        ga1 encoding10 = ga1.DEFAULT;
        tm.C(tm.u(cls10, new q91(10, encoding10)));
        Class<ja1> cls11 = ja1.class;
        ga1 encoding11 = ga1.DEFAULT;
        tm.C(tm.u(cls11, new q91(11, encoding11)));
        Class<ja1> cls12 = ja1.class;
        ga1 encoding12 = ga1.DEFAULT;
        tm.C(tm.u(cls12, new q91(12, encoding12)));
        Class<ja1> cls13 = ja1.class;
        ga1 encoding13 = ga1.DEFAULT;
        tm.C(tm.u(cls13, new q91(13, encoding13)));
        Class<ja1> cls14 = ja1.class;
        ga1 encoding14 = ga1.DEFAULT;
        tm.C(tm.u(cls14, new q91(14, encoding14)));
        Class<ja1> cls15 = ja1.class;
        ga1 encoding15 = ga1.DEFAULT;
        tm.C(tm.u(cls15, new q91(15, encoding15)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Always throws, using tm.i to build the exception from obj.
        throw tm.i(obj);
    }
}
