package Files;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout whose preferred size holds its rows wrapped to the width the container gets
 */
public class WrapLayout extends FlowLayout
{
	public WrapLayout(final int align, final int hgap, final int vgap)
	{
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(final Container target)
	{
		synchronized (target.getTreeLock())
		{
			// The parent's width is the one the target is about to get
			Container parent = target.getParent();
			Insets insets = target.getInsets();
			int maxWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : Integer.MAX_VALUE;
			maxWidth -= insets.left + insets.right + 2 * getHgap();
			int width = 0;
			int height = 0;
			int rowWidth = 0;
			int rowHeight = 0;
			for (Component component : target.getComponents())
			{
				Dimension d = component.getPreferredSize();
				if (rowWidth > 0 && rowWidth + getHgap() + d.width > maxWidth)
				{
					width = Math.max(width, rowWidth);
					height += rowHeight + getVgap();
					rowWidth = 0;
					rowHeight = 0;
				}
				rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			width = Math.max(width, rowWidth) + insets.left + insets.right + 2 * getHgap();
			return new Dimension(width, height + rowHeight + insets.top + insets.bottom + 2 * getVgap());
		}
	}
}
