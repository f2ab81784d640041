/*
 * Shows a removable list of site names in a RecyclerView, backed by a single list of strings that
 * is the caller's own list and is changed in place by addSite and removeSite. Each row's remove
 * icon calls removeSite with that row's text, and sitesToString joins the current entries one per
 * line.
 */
package com.renravo.passmanager.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;

import java.util.List;

//класс для заполнения адаптора для списка добавленых сайтов
class AdapterSite extends RecyclerView.Adapter<AdapterSite.SiteViewHolder> {

    private List<String> sitesList;

    class SiteViewHolder extends RecyclerView.ViewHolder {

        final ImageView removeIcon;
        final TextView label;

        SiteViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.website_text);
            removeIcon = view.findViewById(R.id.remove_img);
        }
    }

    public AdapterSite(List<String> list) {
        sitesList = list;
    }

    //преобразование списка в строку
    String sitesToString() {
        // The separator goes between entries only, so ["a.com", "b.com"] yields "a.com\nb.com".
        StringBuilder buffer = new StringBuilder();
        for (String s : sitesList) {
            buffer.append(s);
            if (sitesList.indexOf(s) + 1 != sitesList.size()) {
                buffer.append('\n');
            }
        }
        return buffer.toString();
    }

    //добавление новой записи
    void addSite(String s) {
        // Lowercasing before the contains check keeps "Site.com" from duplicating "site.com".
        String newSite = s.toLowerCase();
        if(!sitesList.contains(newSite)) {
            sitesList.add(newSite);
            notifyItemInserted(sitesList.indexOf(newSite));
        }
    }

    //удаление записи
    void removeSite(String item) {
        // A missing item gives -1, so the check turns removal of an unknown entry into a no-op.
        int position = sitesList.indexOf(item);
        if (position >= 0) {
            sitesList.remove(position);
            notifyItemRemoved(position);
        }
    }

    //размер списка
    @Override
    public int getItemCount() {
        return sitesList.size();
    }

    //заполнение элемента по позиции
    @Override
    public void onBindViewHolder(SiteViewHolder holder, int position) {
        String label = sitesList.get(position);
        holder.label.setText(label);
        // Captures the label text rather than the position, so a click after earlier rows were
        // removed still finds the right entry.
        holder.removeIcon.setOnClickListener(v -> removeSite(label));
    }

    //создание элемента на основе лэйаута
    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.website_item, parent, false);
        return new SiteViewHolder(v);
    }

}
