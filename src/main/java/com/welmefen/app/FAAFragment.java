package com.welmefen.app;

/**
 * Answer sheet. With the argument TEXT_RESOURCE (the name of a string, e.g. "why_register") it shows
 * that string; with POSITION n (an FAQ entry) it shows the question faq<n> over its answer
 * faq<n>_answer. Same listener as TextBottomFragment (FAAFragment.BottomSheetListener).
 */
public class FAAFragment extends TextBottomFragment {

    private boolean isFaqEntry() {
        return getArguments() != null && getArguments().containsKey("POSITION")
                && !getArguments().containsKey("TEXT_RESOURCE");
    }

    @Override
    protected String sheetName() {
        if (isFaqEntry()) return "faq" + getArguments().getInt("POSITION");
        return getArguments() != null ? getArguments().getString("TEXT_RESOURCE", "") : "";
    }

    @Override
    protected int titleId() {
        return isFaqEntry() ? getStringIdentifier(requireContext(), sheetName()) : 0;
    }

    @Override
    protected int textId() {
        return getStringIdentifier(requireContext(), isFaqEntry() ? sheetName() + "_answer" : sheetName());
    }
}
