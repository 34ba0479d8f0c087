/*
 * Keeps a tag-keyed list of fragments and carries it across instance-state saves.
 * onSaveInstanceState stores each added fragment in the bundle through the activity's support
 * FragmentManager. onViewCreated looks up every tag from getFragmentTags in the saved bundle and
 * re-registers what it finds. Subclasses register fragments with putFragment2 and query or drop
 * them with findFragment and removeFragment.
 */
package com.brarano.app.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TaggedChildFragmentBase extends BaseFragment {

    /**
     * Holds at most one entry per tag and no empty tag, as putFragment2 enforces.
     */
    private List<TaggedFragmentEntry> fragmentEntries = new ArrayList<>(4);

    /**
     * 返回Fragment类型的标签
     */
    protected abstract List<String> getFragmentTags();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Only tags listed by the subclass are restored; tags absent from the bundle are
            // skipped.
            List<String> tags = getFragmentTags();
            if (tags != null) {
                for (String tag : tags) {
                    Fragment fragment = getActivity().getSupportFragmentManager().getFragment(savedInstanceState, tag);
                    if (fragment != null) {
                        putFragment2(fragment, tag);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        for (TaggedFragmentEntry entry : fragmentEntries) {
            // Only added fragments are saved, since FragmentManager.putFragment throws
            // IllegalStateException for a fragment it does not manage.
            if (entry != null && entry.getFragment2() != null
                    && !TextUtils.isEmpty(entry.getTag()) && entry.fragment.isAdded()) {
                getActivity().getSupportFragmentManager().putFragment(outState, entry.getTag(), entry.getFragment2());
            }
        }
        super.onSaveInstanceState(outState);
    }

    protected void putFragment2(Fragment fragment, String tag) {
        if (fragment == null || TextUtils.isEmpty(tag)) {
            return;
        }
        // An existing tag has its fragment replaced in place, so tags stay unique; a new tag
        // appends an entry.
        for (TaggedFragmentEntry entry : fragmentEntries) {
            if (entry.getTag().equals(tag)) {
                entry.setFragment(fragment);
                return;
            }
        }
        TaggedFragmentEntry entry = new TaggedFragmentEntry();
        entry.setTag(tag);
        entry.setFragment(fragment);
        fragmentEntries.add(entry);
    }

    protected Fragment findFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        for (TaggedFragmentEntry entry : fragmentEntries) {
            if (tag.equals(entry.getTag())) {
                return entry.getFragment2();
            }
        }

        return null;
    }

    protected void removeFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (TaggedFragmentEntry entry : fragmentEntries) {
            if (tag.equals(entry.getTag())) {
                // Returning right after the removal also stops the for-each over the modified
                // list, which would otherwise throw ConcurrentModificationException.
                fragmentEntries.remove(entry);
                // 标签唯一，删除后结束遍历
                return;
            }
        }
    }

    /**
     * Mutable pair of a tag and its fragment.
     */
    private class TaggedFragmentEntry {
        private String tag;
        private Fragment fragment;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Fragment getFragment2() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
