// Stand-in for thaumcraft.api.aspects.AspectList: only the members this mod uses.
package thaumcraft.api.aspects;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AspectList {

    public LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<Aspect, Integer>();

    public AspectList() {
    }

    public AspectList copy() {
        AspectList out = new AspectList();
        out.aspects.putAll(aspects);
        return out;
    }

    public int size() {
        return aspects.size();
    }

    public Aspect[] getAspects() {
        return aspects.keySet().toArray(new Aspect[0]);
    }

    public Aspect[] getAspectsSorted() {
        Aspect[] sorted = getAspects();
        Arrays.sort(sorted, new Comparator<Aspect>() {
            @Override
            public int compare(Aspect a, Aspect b) {
                return a.getTag().compareTo(b.getTag());
            }
        });
        return sorted;
    }

    public int getAmount(Aspect aspect) {
        Integer amount = aspects.get(aspect);
        return amount == null ? 0 : amount;
    }

    public AspectList add(Aspect aspect, int amount) {
        if (aspect == null)
            return this;
        aspects.put(aspect, getAmount(aspect) + amount);
        return this;
    }

    public AspectList add(AspectList list) {
        for (Map.Entry<Aspect, Integer> e : list.aspects.entrySet())
            add(e.getKey(), e.getValue());
        return this;
    }

    public AspectList merge(Aspect aspect, int amount) {
        if (aspect != null && (!aspects.containsKey(aspect) || getAmount(aspect) < amount))
            aspects.put(aspect, amount);
        return this;
    }

    public AspectList merge(AspectList list) {
        for (Map.Entry<Aspect, Integer> e : list.aspects.entrySet())
            merge(e.getKey(), e.getValue());
        return this;
    }

    public AspectList remove(Aspect aspect, int amount) {
        int left = getAmount(aspect) - amount;
        if (left <= 0)
            aspects.remove(aspect);
        else
            aspects.put(aspect, left);
        return this;
    }

    public AspectList remove(Aspect aspect) {
        aspects.remove(aspect);
        return this;
    }
}
