/*
 * Works out ways to split a hand into card groups that RuValidator accepts. getOrders drives it:
 * buildGroups forms candidate groups from card pairs, with one placeholder standing for every real
 * coringa, splitLargeGroups adds smaller variants of groups over three cards, and
 * buildContainmentMap records which groups share cards. getOrders then walks combinations of up to
 * four non-overlapping groups, lending each group that holds the placeholder a real coringa from
 * the hand, and returns each combination as the rearranged hand followed by the groups used.
 */
package ralvolio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderMao {
    /**
     * Walks groups by index while appending to it, so groups added here are visited too and may be
     * split again.
     */
    public static void splitLargeGroups(List<List<RuCarta>> groups) {
        if(groups.size() == 0){
            return;
        }

        for(int h = 0; h < groups.size(); h++){
            List<RuCarta> g = groups.get(h);

            if(g.size() > 3){
                for(RuCarta c : new ArrayList<>(g)){
                    List<RuCarta> newGroup = new ArrayList<>(g);
                    newGroup.remove(c);
                    if (RuValidator.isValid(newGroup).isValid() && newGroup.size() >= 3 && isUniqueGroup(newGroup, groups)) {
                        boolean isRun = RuValidator.isValid(newGroup).isRun();
                        for (List<RuCarta> ng : groups) {
                            // The variant is added only when some group holding the dropped card,
                            // g itself included, differs from it in being a run; the break right
                            // after add leaves the for-each before its iterator can see that
                            // groups changed.
                            if (ng.contains(c) && RuValidator.isValid(ng).isRun() != isRun) {
                                groups.add(newGroup);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matching ignores order: a group of the same size containing every card of g counts, so
     * [A,B,C] matches [C,A,B]. The inner loop returns false on reaching g's last card, so an empty
     * g always counts as unique.
     */
    public static boolean isUniqueGroup(List<RuCarta> g, List<List<RuCarta>> groups){
        for(List<RuCarta> l : groups){
            if(g.size() == l.size() && l.containsAll(g)){
                for(RuCarta c : g){
                    if(l.contains(c)){
                        if(g.indexOf(c) == g.size()-1){
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Builds candidate groups from every ordered pair of loose cards and greedily extends each
     * pair with the remaining cards. Coringas stay out of the pairs. c is used
     * in their place, so the groups returned hold c rather than those cards.
     */
    public static List<List<RuCarta>> buildGroups(List<RuCarta> cards, RuCarta c){
        List<List<RuCarta>> groups = new ArrayList<>();
        List<RuCarta> looseCards = new ArrayList<>(cards);

        boolean hasCoringa = false;

        // Coringas are dropped from looseCards, so pairs and extensions use only other cards, and
        // hasCoringa records whether c may be used.
        for(RuCarta card : cards){
            if(card == null) cards.remove(card);
            if(card.isCoringa()){
                looseCards.remove(card);
                hasCoringa = true;
            }
        }

        // Pairs are ordered, so both [A,B] and [B,A] are tried; isUniqueGroup later drops a result
        // whose cards already form a group.
        for(RuCarta card : looseCards){
            for(RuCarta card2 : looseCards){
                if(card == card2) continue;

                List<RuCarta> g = new ArrayList<>();

                g.add(card);
                g.add(card2);
                
                if(!RuValidator.isValid(g).isValid()){
                    if(hasCoringa){
                        // c goes at index 1, between the two cards, and the pair is skipped if the
                        // group is still invalid.
                        g.add(1, c);
                    }
                    if(!RuValidator.isValid(g).isValid()) continue;
                }
                
                // options is the pool for extension; removing each card taken keeps any card from
                // entering g twice.
                List<RuCarta> options = new ArrayList<>(looseCards);
                options.remove(card);
                options.remove(card2);

                RuCarta next;
                while((next = RuValidator.hasAdd(g, options, false)) != null){
                    g.add(next);
                    options.remove(next);
                }

                while((next = RuValidator.hasAdd(g, options, true)) != null){
                    g.add(g.size(), next);
                    options.remove(next);
                }

                // c is added here only when the pair step did not use it, so every group holds at
                // most one c; getOrders relies on this to lend one real coringa per group.
                if(hasCoringa && !g.contains(c)){
                    g.add(c);

                    next = RuValidator.hasAdd(g, options, false);
                    boolean addFirst = false;

                    while(next != null){
                        g.add(next);
                        options.remove(next);

                        next = RuValidator.hasAdd(g, options, false);
                        addFirst = true;
                    }

                    if(!addFirst){
                        g.remove(c);
                        g.add(g.size(), c);
                    }

                    while((next = RuValidator.hasAdd(g, options, true)) != null){
                        g.add(g.size(), next);
                        options.remove(next);
                    }
                }

                // Groups under three cards are dropped.
                if(g.size() >= 3 && isUniqueGroup(g, groups)){
                    groups.add(g);
                }
            }
        }

        return groups;
    }

    /**
     * Maps each group to the groups sharing a card with it, ignoring coringas.
     * Each list starts with an empty list, and a group sharing several cards is listed once per
     * shared card. Keys are hashed by content, so groups must not change afterwards, and equal
     * groups share one entry.
     */
    public static HashMap<List<RuCarta>, List<List<RuCarta>>> buildContainmentMap(List<List<RuCarta>> groups){
        HashMap<List<RuCarta>, List<List<RuCarta>>> containments = new HashMap<>();

        for(List<RuCarta> g : groups){
            containments.put(g, new ArrayList<>());
            containments.get(g).add(new ArrayList<>());

            for(List<RuCarta> g2 : groups){
                // Identity check: an equal but distinct group in the list is not skipped and is
                // recorded as sharing cards with g.
                if(g == g2){
                    continue;
                }

                for(RuCarta c : g){
                    if(g2.contains(c) && !c.isCoringa()){
                        containments.get(g).add(g2);
                    }
                }
            }
        }

        return containments;
    }

    /**
     * Returns cols in its order, then each card of desired not already present by equals; cols
     * [3,4,5] with desired [9,3,4,5,K] give [3,4,5,9,K]. Neither argument is modified.
     */
    public static List<RuCarta> mergeCards(List<RuCarta> desired, List<RuCarta> cols){
        List<RuCarta> ret = new ArrayList<>(cols);
        for(RuCarta c : desired){
            if(!ret.contains(c)){
                ret.add(c);
            }
        }
        return ret;
    }

    /**
     * Each order's first entry is the whole hand with the chosen groups' cards first; the groups
     * themselves follow, at most four. They are added as built, so they still hold the
     * placeholder, and only the first entry carries real coringas. With no groups the result is
     * one order holding a copy of the hand.
     */
    public static List<List<List<RuCarta>>> getOrders(List<RuCarta> cards){
        List<List<List<RuCarta>>> orders = new ArrayList<>();
        RuCarta c = new RuCarta(RuCarta.CORINGA);

        List<List<RuCarta>> groups = buildGroups(cards, c);
        splitLargeGroups(groups);
        if(groups.size() == 0){
            List<RuCarta> ncards = new ArrayList<>(cards);
            List<List<RuCarta>> order = new ArrayList<>();
            order.add(ncards);
            orders.add(order);
            return orders;
        }

        HashMap<List<RuCarta>, List<List<RuCarta>>> containments = buildContainmentMap(groups);

        // Pool of real coringas: each is removed while a group in the current combination uses it
        // and returned when that group is undone.
        List<RuCarta> coringas = new ArrayList<>();
        for(RuCarta card : cards){
            if(card.isCoringa()){
                coringas.add(card);
            }
        }

        RuCarta gp0Coring = null,
                gp1Coring = null,
                gp2Coring = null,
                gp3Coring = null;

        for(List<RuCarta> gp0 : groups){
            List<RuCarta> copy0 = new ArrayList<>(gp0);
            // The pool is full again after every iteration at this level, so a group holding c
            // always gets a coringa here.
            if(copy0.contains(c) && coringas.size() > 0){
                gp0Coring = coringas.remove(0);
                copy0.add(gp0Coring);
                copy0.remove(c);
            }else if(!copy0.contains(c)){
                gp0Coring = null;
            }

            // Groups already used in this order and groups that share a card with them
            List<List<RuCarta>> g0Conts = new ArrayList<>();
            // A list rather than a set: each level adds its group's containment entries and later
            // removes them one occurrence at a time, so entries added for an outer group survive
            // an inner group's removal.
            List<List<RuCarta>> excludedGroups = new ArrayList<>(containments.get(gp0));
            g0Conts.add(gp0);
            List<RuCarta> grpMerge0 = new ArrayList<>(copy0);
            boolean findGp1 = false;

            for(List<RuCarta> gp1 : groups){
                // Skips groups already used, groups sharing a card with a used one, and groups
                // needing a coringa when none is left. Every level scans all groups, so the same
                // set can come out in several orders: disjoint A and B yield both [A,B] and [B,A].
                if(g0Conts.contains(gp1) || excludedGroups.contains(gp1) || (gp1.contains(c) && coringas.size() <= 0)){
                    continue;
                }

                List<RuCarta> copy1 = new ArrayList<>(gp1);
                if(copy1.contains(c)){
                    gp1Coring = coringas.remove(0);
                    copy1.add(gp1Coring);
                    copy1.remove(c);
                }else{
                    gp1Coring = null;
                }

                g0Conts.add(gp1);
                excludedGroups.addAll(containments.get(gp1));
                grpMerge0.addAll(copy1);

                boolean findGp2 = false;
                for(List<RuCarta> gp2 : groups){
                    if(g0Conts.contains(gp2) || excludedGroups.contains(gp2) || (gp2.contains(c) && coringas.size() <= 0)){
                        continue;
                    }

                    List<RuCarta> copy2 = new ArrayList<>(gp2);
                    if(copy2.contains(c)){
                        gp2Coring = coringas.remove(0);
                        copy2.add(gp2Coring);
                        copy2.remove(c);
                    }else{
                        gp2Coring = null;
                    }

                    g0Conts.add(gp2);
                    excludedGroups.addAll(containments.get(gp2));
                    grpMerge0.addAll(copy2);

                    boolean findGp3 = false;
                    for(List<RuCarta> gp3 : groups){
                        if(g0Conts.contains(gp3) || excludedGroups.contains(gp3) || (gp3.contains(c) && coringas.size() <= 0)){
                            continue;
                        }

                        List<RuCarta> copy3 = new ArrayList<>(gp3);
                        if(copy3.contains(c)){
                            gp3Coring = coringas.remove(0);
                            copy3.add(gp3Coring);
                            copy3.remove(c);
                        }else{
                            gp3Coring = null;
                        }

                        // Deepest level: each fitting fourth group yields its own order and is
                        // then undone so the next can be tried.
                        grpMerge0.addAll(copy3);
                        List<List<RuCarta>> order = new ArrayList<>();
                        order.add(mergeCards(cards, grpMerge0));
                        order.add(gp0);
                        order.add(gp1);
                        order.add(gp2);
                        order.add(gp3);
                        orders.add(order);

                        if(gp3Coring != null){
                            coringas.add(gp3Coring);
                        }

                        excludedGroups.remove(gp3);
                        g0Conts.remove(gp3);

                        grpMerge0.removeAll(copy3);
                        findGp3 = true;
                    }
                    // A shorter order is recorded only when nothing could extend it, so each start
                    // yields its longest chains.
                    if(!findGp3){
                        List<List<RuCarta>> order = new ArrayList<>();
                        order.add(mergeCards(cards, grpMerge0));
                        order.add(gp0);
                        order.add(gp1);
                        order.add(gp2);
                        orders.add(order);
                    }

                    g0Conts.remove(gp2);
                    for(List<RuCarta> cont : containments.get(gp2)) excludedGroups.remove(cont);
                    grpMerge0.removeAll(copy2);
                    if(gp2Coring != null){
                        coringas.add(gp2Coring);
                    }
                    findGp2 = true;
                }
                if(!findGp2){
                    List<List<RuCarta>> order = new ArrayList<>();
                    order.add(mergeCards(cards, grpMerge0));
                    order.add(gp0);
                    order.add(gp1);
                    orders.add(order);
                }


                g0Conts.remove(gp1);
                for(List<RuCarta> cont : containments.get(gp1)) excludedGroups.remove(cont);
                grpMerge0.removeAll(copy1);
                if(gp1Coring != null){
                    coringas.add(gp1Coring);
                }
                findGp1 = true;
            }

            if(!findGp1){
                List<List<RuCarta>> order = new ArrayList<>();
                order.add(mergeCards(cards, grpMerge0));
                order.add(gp0);
                orders.add(order);
            }


            // Undoing gp0 restores the shared lists and the pool before the next starting group.
            g0Conts.remove(gp0);
            excludedGroups.remove(gp0);
            grpMerge0.removeAll(copy0);
            if(gp0Coring != null){
                coringas.add(gp0Coring);
            }
        }



        return orders;
    }
}
