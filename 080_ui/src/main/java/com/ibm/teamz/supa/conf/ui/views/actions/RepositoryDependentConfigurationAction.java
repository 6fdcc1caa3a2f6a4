package com.ibm.teamz.supa.conf.ui.views.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Superclass for actions that have a team repository attribute
 * <p>
 * This action has a drop down menu. Clients must implement the {@link #run() run} method; selecting a repository
 * from the menu updates the tooltip text of this action and then calls it. 
 * 
 */
public abstract class RepositoryDependentConfigurationAction extends Action implements IMenuCreator
{
    private Menu fDropdownMenu; 
    private SupaConfigurationView supaConfigurationView;
    private ITeamRepository curentSelectedTeamRepository;
    private String baseToolTipText;
    private static String divider = " : ";//$NON-NLS-1$
    
    public RepositoryDependentConfigurationAction(SupaConfigurationView supaConfigurationView, String baseToolTipText)
    {
        this.supaConfigurationView = supaConfigurationView;
        this.baseToolTipText = baseToolTipText;
        // Enabled whenever the view returns a repository list, even an empty one; only a null list
        // disables the action.
        if (supaConfigurationView.getActiveTeamRepositories()!=null)
        {
            this.curentSelectedTeamRepository = supaConfigurationView.getDeafultRepository();
            setEnabled(true);
        }
        else
        {
            this.curentSelectedTeamRepository = null;
            //if there are no active (connected) repositories then this action must be disabled
            setEnabled(false);
        }
        
        // Registering this object as its own menu creator gives the action its drop-down of
        // repositories.
        setMenuCreator(this);
    }

    public abstract void run();
    
    public ITeamRepository getCurentSelectedTeamRepository()
    {
        return curentSelectedTeamRepository;
    }
    

    @Override
    public void setToolTipText(String toolTipText)
    {
        if (toolTipText!=null)
        {
            // For example, base text "Retrieve" and repository "R1" give "Retrieve : R1". A null
            // argument leaves the current tooltip unchanged.
            String newtoolTipText = (new StringBuilder(String.valueOf(baseToolTipText))).append(divider).append(toolTipText).toString();
            super.setToolTipText(newtoolTipText);
        }
    }
    
    public void dispose() {
        // Clearing the field after disposing makes a second dispose call do nothing.
        if (fDropdownMenu != null) {
            fDropdownMenu.dispose();
            fDropdownMenu = null;
        }
    }

    
    
    public SupaConfigurationView getSupaConfigurationView()
    {
        return supaConfigurationView;
    }

    
    //IMenuCreator part
    public Menu getMenu(Control parent) {
        //  create menu  
        if (fDropdownMenu != null) {
            fDropdownMenu.dispose();
        }
        fDropdownMenu = new Menu(parent);
        for (ITeamRepository teamRepository : supaConfigurationView.getActiveTeamRepositories())
        {
            // Repositories in states other than 1 or 3 get no menu item at all.
            int state = teamRepository.getState();
            // state 1: enabled entry, state 3: disabled entry, other states: no entry
            if (state == 1)
            {
                createMenuItem(teamRepository, true);
            }
            else if (state == 3)
            {
                createMenuItem(teamRepository, false);
            }
        }

        //the menu is returned even if it has no items
        return fDropdownMenu;
    }


    public Menu getMenu(Menu parent) {
        //no cascading menu is provided
        return null;
    }


    protected MenuItem createMenuItem(ITeamRepository teamRepository, boolean enabled) {
        MenuItem actionItem = new MenuItem(fDropdownMenu, SWT.PUSH);
        // Item labels use the same "base : name" format as the tooltip.
        actionItem.setText(new StringBuilder(String.valueOf(baseToolTipText)).append(divider).append(teamRepository.getName()).toString());
        actionItem.setEnabled(enabled);
        actionItem.addSelectionListener(new MenuItemSelectionListener(teamRepository));
        return actionItem;
    }
    
    /**
     * Listener used for dropdown menu. Selects the team repository of the
     * menu item and runs the action.
     */
    protected class MenuItemSelectionListener extends SelectionAdapter {

        private final ITeamRepository fTeamRepository;

        protected MenuItemSelectionListener(ITeamRepository teamRepository) {
            fTeamRepository = teamRepository;
        }

        public void widgetSelected(SelectionEvent e) {
            //update the tool tip text
            curentSelectedTeamRepository = fTeamRepository;
            setToolTipText(curentSelectedTeamRepository.getName());
            run();
        }

        /**
         * A default selection is handled exactly like an ordinary selection.
         */
        public void widgetDefaultSelected(SelectionEvent e) {
            widgetSelected(e);
        }
    }

    
}
